/*
 * Reports each type 34 tracking event as a "WelcomeAddItemTapped" event with no attributes;
 * nothing in the incoming event is read.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.Collections;

public class ShoppingListWelcomeEventHandler extends LocalyticsEventHandler {
    public ShoppingListWelcomeEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 34;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent event) {
        // The shared immutable empty map is passed, so no map is built per event and no attribute
        // can be added to it.
        return new LocalyticsEvent("WelcomeAddItemTapped", Collections.<String, String>emptyMap());
    }
}
