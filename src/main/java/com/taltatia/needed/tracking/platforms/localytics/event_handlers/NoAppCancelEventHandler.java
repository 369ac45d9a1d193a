/*
 * Forwards type-71 tracking events to Localytics as "NoAppCancelTapped", carrying the event's
 * cancel method as the CancelMethod attribute.
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.needed.tracking.events.NoAppCancel;

import java.util.HashMap;
import java.util.Map;

public class NoAppCancelEventHandler extends LocalyticsEventHandler {
    public NoAppCancelEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 71;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        // The cast relies on every event with type 71 being a NoAppCancel; any other class
        // reporting 71 would throw ClassCastException here.
        NoAppCancel event = (NoAppCancel) trackingEvent;
        Map<String, String> attributes = new HashMap<>(1);
        // The value is copied as is, so a null mCancelMethod becomes a null attribute, which
        // HashMap permits.
        attributes.put("CancelMethod", event.mCancelMethod);
        return new LocalyticsEvent("NoAppCancelTapped", attributes);
    }
}
