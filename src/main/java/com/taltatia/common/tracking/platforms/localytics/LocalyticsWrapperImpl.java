/*
 * Forwards wrapper calls to the static Localytics SDK and logs most of them through Timber before
 * forwarding. registerLifecycleCallback works differently: it registers lifecycle callbacks on the
 * application instead of calling the SDK statically. The class keeps no state, so any instance
 * behaves like any other, and Dagger builds it through the injectable constructor.
 */
package com.taltatia.common.tracking.platforms.localytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;

import com.localytics.android.Localytics;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class LocalyticsWrapperImpl implements LocalyticsWrapper{

    /**
     * Package-private injectable constructor that Dagger's generated factory calls; there is
     * nothing to set up.
     */
    @Inject
    LocalyticsWrapperImpl() {
    }

    @Override
    public void tagEvent(String eventName, Map<String, String> attributes) {
        // A null attribute map is logged as an empty string but still reaches the SDK as null.
        Timber.d("[Localytics] tagEvent: %s - %s", eventName, attributes != null ? attributes.toString() : "");
        Localytics.tagEvent(eventName, attributes);
    }

    @Override
    public void setLocation(Location location) {
        // toString() runs before the SDK call, so a null location throws here and never reaches
        // Localytics.
        Timber.d("[Localytics] setLocation: " + location.toString());
        Localytics.setLocation(location);
    }

    @Override
    public void setCustomerId(String customerId) {
        Timber.d("[Localytics] setCustomerId: " + customerId);
        Localytics.setCustomerId(customerId);
    }

    @Override
    public void registerPush(String senderId) {
        Timber.d("[Localytics] registerPush: " + senderId);
        Localytics.registerPush(senderId);
    }

    @Override
    public void setPushRegistrationId(String registrationId) {
        Timber.d("[Localytics] setPushRegistrationId: " + registrationId);
        Localytics.setPushRegistrationId(registrationId);
    }

    @Override
    public void setLoggingEnabled(boolean loggingEnabled) {
        Timber.d("[Localytics] setLoggingEnabled: " + loggingEnabled);
        Localytics.setLoggingEnabled(loggingEnabled);
    }

    @Override
    public void registerLifecycleCallback(Application application) {
        Timber.d("[Localytics] registerLifecycleCallback");
        // Builds the Localytics lifecycle callbacks from the application context and registers
        // them on the application itself.
        application.registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(application.getApplicationContext()));
    }

    @Override
    public void setOptedOut(boolean isOptedOut) {
        Timber.d("[Localytics] setOptedOut: " + isOptedOut);
        Localytics.setOptedOut(isOptedOut);
    }

    @Override
    public void handleTestMode(Intent intent) {
        Timber.d("[Localytics] handleTestMode");
        Localytics.handleTestMode(intent);
    }

    @Override
    public void tagScreen(String screenName) {
        Timber.d("[Localytics] tagScreen: " + screenName);
        Localytics.tagScreen(screenName);
    }

    @Override
    public void autoIntegrate(Application application) {
        Timber.d("[Localytics] autoIntegrate: ");
        Localytics.autoIntegrate(application);
    }

    @Override
    public void onNewActivity(Activity activity, Intent intent) {
        Timber.d("[Localytics] onNewActivity");
        // The wrapper method's name differs from the SDK call it makes, which is
        // Localytics.onNewIntent.
        Localytics.onNewIntent(activity, intent);
    }

    @Override
    public void onAcitivyResume(Activity activity) {
        // Unlike most methods here, this one forwards without logging.
        Localytics.onActivityResume(activity);
    }

    @Override
    public void setSessionTimeout(long timeoutInSeconds) {
        // The SDK takes this setting through a generic options map, so each call builds a new map
        // holding only session_timeout, with the long boxed to a Long.
        Map<String, Object> options = new HashMap<>();
        options.put("session_timeout", timeoutInSeconds);
        Localytics.setOptions(options);
    }
}
