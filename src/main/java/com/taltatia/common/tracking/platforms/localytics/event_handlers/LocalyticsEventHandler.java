/*
 * Base class for RxJava subscribers that turn single tracking events into Localytics events, one
 * to one. Events that fail shouldHandle are dropped. Accepted events are mapped, tagged through
 * the wrapper and then passed to onTagged.
 */
package com.taltatia.common.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;

import rx.functions.Action1;

public abstract class LocalyticsEventHandler implements Action1<TrackingEvent> {

    private LocalyticsWrapper mLocalytics;

    public LocalyticsEventHandler(LocalyticsWrapper localytics) {
        mLocalytics = localytics;
    }

    @Override
    public void call(TrackingEvent trackingEvent) {
        if (shouldHandle(trackingEvent)) {
            // map runs only for events that shouldHandle accepted, so it only sees the events the
            // subclass has filtered for.
            tagEvent(map(trackingEvent));
            onTagged(trackingEvent);
        }
    }

    /**
     * Hook that runs after each tag; it is empty by default.
     */
    protected void onTagged(TrackingEvent trackingEvent) {
    }

    private void tagEvent(LocalyticsEvent eventToSend) {
        mLocalytics.tagEvent(eventToSend.mName, eventToSend.mAttributes);
    }

    protected abstract LocalyticsEvent map(TrackingEvent trackingEvent);

    protected abstract boolean shouldHandle(TrackingEvent trackingEvent);

}
