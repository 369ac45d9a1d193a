/*
 * Turns tracking events of type 104 into a Localytics event called "SLLogout" with no attributes.
 * shouldHandle picks out the events, and map builds the outgoing event. The wrapper is passed
 * unchanged to the LocalyticsEventHandler base.
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.Collections;

public class SLLogoutHandler extends LocalyticsEventHandler {

    public SLLogoutHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 104;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        // A new event with an empty attribute map is built on each call, and the incoming event's
        // contents are ignored.
        return new LocalyticsEvent("SLLogout", Collections.<String, String>emptyMap());
    }
}
