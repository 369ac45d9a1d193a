/*
 * Base class for RxJava subscribers that report screen views: for each event shouldHandle accepts,
 * the subclass supplies a screen name, which is sent to tagScreen.
 */
package com.taltatia.common.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;

import rx.functions.Action1;

public abstract class LocalyticsScreenHandler implements Action1<TrackingEvent> {

    private LocalyticsWrapper mLocalyticsWrapper;

    public LocalyticsScreenHandler(LocalyticsWrapper localyticsWrapper) {
        mLocalyticsWrapper = localyticsWrapper;
    }

    @Override
    public void call(TrackingEvent trackingScreen) {
        if (shouldHandle(trackingScreen)) {
            mLocalyticsWrapper.tagScreen(localyticsScreen(trackingScreen));
        }
    }

    protected abstract boolean shouldHandle(TrackingEvent trackingScreen);

    /**
     * Runs only after shouldHandle has returned true for the same event.
     */
    protected abstract String localyticsScreen(TrackingEvent trackingScreen);
}
