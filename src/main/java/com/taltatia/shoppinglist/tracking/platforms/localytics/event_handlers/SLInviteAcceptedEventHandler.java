/*
 * Reports an SLInviteAccepted Localytics event for each tracking event with type code 108. It uses
 * the two LocalyticsEventHandler hooks: shouldHandle selects by code and map builds the event.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.Collections;

/**
 * Handles the SLInviteAccepted event by formatting it as a {@link LocalyticsEvent}
 */
public class SLInviteAcceptedEventHandler extends LocalyticsEventHandler {

    public SLInviteAcceptedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 108;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        // Collections.emptyMap gives an immutable empty map, so the event has no attributes and
        // none can be added to this map later.
        return new LocalyticsEvent("SLInviteAccepted", Collections.<String, String>emptyMap());
    }
}
