/*
 * Maps tracking events of type 83 to a Localytics event named "ShareButtonPressed" without
 * attributes. shouldHandle selects the events and map creates the outgoing event, while the
 * wrapper goes unchanged to the LocalyticsEventHandler base.
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.Collections;

public class ShareButtonPressedHandler extends LocalyticsEventHandler {

    public ShareButtonPressedHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 83;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        // The incoming event is not read here, so only its type, checked above, affects the
        // outcome.
        return new LocalyticsEvent("ShareButtonPressed", Collections.<String, String>emptyMap());
    }
}
