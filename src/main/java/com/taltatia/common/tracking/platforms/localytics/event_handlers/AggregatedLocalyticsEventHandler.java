/*
 * Base class for RxJava subscribers that merge several tracking events into one Localytics event.
 * Every event goes to aggregate first. Only when shouldComplete returns true is the merged event
 * built, tagged through the wrapper, and then passed to onTagged.
 */
package com.taltatia.common.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;

import rx.functions.Action1;

public abstract class AggregatedLocalyticsEventHandler implements Action1<TrackingEvent> {

    private LocalyticsWrapper mLocalytics;

    public AggregatedLocalyticsEventHandler(LocalyticsWrapper localytics) {
        mLocalytics = localytics;
    }

    @Override
    public void call(TrackingEvent trackingEvent) {
        aggregate(trackingEvent);

        // shouldComplete sees the event after aggregate has run, so the event that completes the
        // aggregation is part of the result.
        if (shouldComplete(trackingEvent)) {
            tagEvent(completeAndSendEvent());
            onTagged(trackingEvent);
        }
    }

    /**
     * Hook that runs after each tag with the event that triggered it; it does nothing by default.
     */
    protected void onTagged(TrackingEvent trackingEvent) {
    }

    private void tagEvent(LocalyticsEvent eventToSend) {
        mLocalytics.tagEvent(eventToSend.mName, eventToSend.mAttributes);
    }

    protected abstract void aggregate(TrackingEvent trackingEvent);

    protected abstract LocalyticsEvent completeAndSendEvent();

    protected abstract boolean shouldComplete(TrackingEvent trackingEvent);

}
