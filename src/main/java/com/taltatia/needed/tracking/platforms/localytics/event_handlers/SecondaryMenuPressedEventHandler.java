/*
 * Maps tracking events of type 73 to a Localytics event named "ShoppingListSecondary" that carries
 * no attributes. shouldHandle does the filtering and map builds the result, while the
 * LocalyticsEventHandler base receives the wrapper unchanged.
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.Collections;

public class SecondaryMenuPressedEventHandler extends LocalyticsEventHandler {

    public SecondaryMenuPressedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 73;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        // Nothing from the incoming event is copied, so every matched event produces an identical
        // attribute-less event.
        return new LocalyticsEvent("ShoppingListSecondary", Collections.<String, String>emptyMap());
    }
}
