/*
 * Reports an SLInviteButtonPressed Localytics event for each tracking event with type code 107. It
 * uses the two LocalyticsEventHandler hooks: shouldHandle selects by code and map builds the
 * event.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.Collections;

/**
 * Handles the SLInviteButtonPressed event by formatting it as a {@link LocalyticsEvent}
 */
public class SLInviteButtonPressedEventHandler extends LocalyticsEventHandler {

    public SLInviteButtonPressedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 107;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        // The event is never read, so every match gives the same event with an immutable, empty
        // attribute map.
        return new LocalyticsEvent("SLInviteButtonPressed", Collections.<String, String>emptyMap());
    }
}
