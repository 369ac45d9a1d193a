/*
 * Dagger module binding each tracking interface to one implementation: every method returns the
 * object Dagger injects as its parameter, so code asks for the interface while the implementation
 * is built by its own injection. Each binding is @Singleton, so within a singleton component every
 * interface resolves to one shared instance.
 */
package com.taltatia.common.tracking;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.tracking.notifier.TrackingEventNotifierImpl;
import com.taltatia.common.tracking.platforms.crashalytics.CrashlyticsExceptionLogger;
import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManager;
import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManagerImpl;
import com.taltatia.common.tracking.platforms.facebook.FacebookWrapper;
import com.taltatia.common.tracking.platforms.facebook.FacebookWrapperImpl;
import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTracker;
import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTrackerImpl;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the tracking interfaces to their implementations.
 */
@Module
public class TrackingModule {

    /**
     * The parameter type picks the implementation; binding another one means changing this
     * parameter, and it must be a subtype Dagger can construct.
     */
    @Provides
    @Singleton
    GenericExceptionLogger providesExceptionLogger(CrashlyticsExceptionLogger crashlyticsExceptionLogger) {
        return crashlyticsExceptionLogger;
    }

    @Provides
    @Singleton
    TrackingEventNotifier providesTrackingEventNotifier(TrackingEventNotifierImpl trackingEventNotifier) {
        return trackingEventNotifier;
    }

    @Provides
    @Singleton
    GoogleAnalyticsTracker providesAnanlyticsTracker(GoogleAnalyticsTrackerImpl googleAnalyticsTracker) {
        return googleAnalyticsTracker;
    }

    @Provides
    @Singleton
    FacebookWrapper providesFacebookWrapper(FacebookWrapperImpl facebookWrapper) {
        return facebookWrapper;
    }

    @Provides
    @Singleton
    DynatraceManager providesDynatraceManager(DynatraceManagerImpl dynatraceManager) {
        return dynatraceManager;
    }
}
