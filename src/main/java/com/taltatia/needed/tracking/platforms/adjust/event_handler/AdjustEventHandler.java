/*
 * Base class for the Adjust handlers, which run as RxJava actions. Each incoming TrackingEvent is
 * tested by the subclass's shouldHandle. Only if that test passes is the event mapped to an
 * AdjustEvent and passed to the AdjustTracker given at construction.
 */
package com.taltatia.needed.tracking.platforms.adjust.event_handler;

import com.adjust.sdk.AdjustEvent;
import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTracker;

import rx.functions.Action1;

public abstract class AdjustEventHandler implements Action1<TrackingEvent> {

    private AdjustTracker mAdjustTracker;

    public AdjustEventHandler(final AdjustTracker adjustTracker) {
        this.mAdjustTracker = adjustTracker;
    }

    @Override
    public void call(final TrackingEvent trackingEvent) {
        // map runs only after shouldHandle returns true, so a subclass's map can assume the event
        // already passed its own filter.
        if (shouldHandle(trackingEvent)) {
            trackEvent(map(trackingEvent));
        }
    }

    private void trackEvent(final AdjustEvent adjustEvent) {
        mAdjustTracker.trackEvent(adjustEvent);
    }

    protected abstract AdjustEvent map(final TrackingEvent trackingEvent);

    protected abstract boolean shouldHandle(TrackingEvent trackingEvent);
}
