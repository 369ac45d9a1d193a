/*
 * Maps events of type code 91 to an "SLSkipLogin" Localytics event without attributes.
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.Collections;

public class LoginSkipEventHandler extends LocalyticsEventHandler  {

    public LoginSkipEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        // Only the numeric type is compared; no event fields are read anywhere in this handler.
        return trackingEvent.getType() == 91;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        // Each match produces the same name and an empty, immutable attribute map.
        return new LocalyticsEvent("SLSkipLogin", Collections.emptyMap());
    }
}
