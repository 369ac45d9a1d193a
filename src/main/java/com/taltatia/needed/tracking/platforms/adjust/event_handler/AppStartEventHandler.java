/*
 * Forwards each tracking event whose type is 66 to the Adjust tracker as an AdjustEvent with a
 * fixed token; the base class drops every other event type.
 */
package com.taltatia.needed.tracking.platforms.adjust.event_handler;

import com.adjust.sdk.AdjustEvent;
import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTracker;

public class AppStartEventHandler extends AdjustEventHandler {

    public AppStartEventHandler(final AdjustTracker adjustTracker) {
        super(adjustTracker);
    }

    @Override
    protected AdjustEvent map(final TrackingEvent trackingEvent) {
        // A new AdjustEvent is built on every call, so no two tracked events share one object.
        return new AdjustEvent("h5mpf8");
    }

    @Override
    protected boolean shouldHandle(final TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 66;
    }
}
