/*
 * Sets up Localytics once, in its constructor, and then passes location, new-intent and resume
 * calls from activities on to LocalyticsWrapper. The constructor sets the session timeout,
 * registers lifecycle callbacks, sets the customer ID, registers push, auto-integrates with the
 * Application and finally has the registerer attach all event handlers.
 */
package com.taltatia.needed.tracking.platforms.localytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.taltatia.common.dependency_injection.ApplicationScope;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.UserLocation;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.needed.R;

import javax.inject.Inject;

import timber.log.Timber;

@ApplicationScope
public class LocalyticsTrackerImpl implements LocalyticsTracker {

    /**
     * Session timeout passed to setSessionTimeout; 1800 equals thirty minutes when counted in
     * seconds.
     */
    private static final long THIRTY_MINUTES = 1800;
    private LocalyticsWrapper mLocalyticsWrapper;

    @Inject
    public LocalyticsTrackerImpl(Application application, LocalyticsWrapper localyticsWrapper, LocalyticsTrackingHandlerRegisterer registerer, InstallationManager installationManager) {

        // Stored first because the private helpers called below read mLocalyticsWrapper rather
        // than the constructor argument.
        mLocalyticsWrapper = localyticsWrapper;

        Timber.i("Init Localytics...");

        localyticsWrapper.setSessionTimeout(THIRTY_MINUTES);

        registerLifecycleCallback(application);

        setDebugLogging();

        setUserID(installationManager);

        localyticsWrapper.registerPush(application.getString(R.string.gcm_push_id));

        localyticsWrapper.autoIntegrate(application);

        // Handler registration runs last, after every wrapper setting above has been applied.
        registerer.registerAndSubscribeToEventStream();

        Timber.i("Localytics initialized.");
    }

    private void setDebugLogging() {
    }

    private void registerLifecycleCallback(Application application) {
        mLocalyticsWrapper.registerLifecycleCallback(application);
    }

    private void setUserID(InstallationManager installationManager) {
        // The installation ID, or a session ID in its place, becomes the Localytics customer ID.
        String installationId = installationManager.getInstallationOrSessionId();
        Timber.d("InstallationId is: %s", installationId);
        mLocalyticsWrapper.setCustomerId(installationId);
    }


    @Override
    public void setLocation(LocationHelper locationHelper) {
        UserLocation userLocation = locationHelper.getUserLocation();
        // With no known user location the call returns without touching the wrapper.
        if (userLocation != null) {
            mLocalyticsWrapper.setLocation(userLocation.toLocation());
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mLocalyticsWrapper.onNewActivity(activity, intent);
    }

    @Override
    public void onActivityResume(Activity activity) {
        mLocalyticsWrapper.onAcitivyResume(activity);
    }
}
