/*
 * Declares the Localytics operations the app uses, so that handlers and other callers depend on
 * this interface instead of the static SDK. It covers event and screen tagging, user and location
 * data, push registration, opt-out, test mode, activity lifecycle hooks and the session timeout.
 */
package com.taltatia.common.tracking.platforms.localytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;

import java.util.Map;

public interface LocalyticsWrapper {

    void tagEvent(String eventName, Map<String, String> attributes);

    void setLocation(Location location);

    void setCustomerId(String customerId);

    void registerPush(String senderId);

    void setPushRegistrationId(String registrationId);

    void setLoggingEnabled(boolean loggingEnabled);

    void registerLifecycleCallback(Application application);

    void setOptedOut(boolean isOptedOut);

    void handleTestMode(Intent intent);

    void tagScreen(String screenName);

    void autoIntegrate(Application application);

    void onNewActivity(Activity activity, Intent intent);

    void onAcitivyResume(Activity activity);

    /**
     * The timeout is given in seconds, and the implementation passes it on as the session_timeout
     * option.
     */
    void setSessionTimeout(long timeoutInSeconds);

}
