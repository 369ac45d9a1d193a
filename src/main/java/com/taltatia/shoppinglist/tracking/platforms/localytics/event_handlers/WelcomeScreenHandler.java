/*
 * Gives type 64 tracking events the fixed screen name "ShoppingListWelcomeScreen"; nothing from
 * the event itself is used.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

public class WelcomeScreenHandler extends LocalyticsScreenHandler {

    public WelcomeScreenHandler(LocalyticsWrapper localyticsWrapper) {
        super(localyticsWrapper);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent screen) {
        return screen.getType() == 64;
    }

    @Override
    protected String localyticsScreen(TrackingEvent trackingEvent) {
        // The name is a constant, so changing it renames the screen for every accepted event.
        return "ShoppingListWelcomeScreen";
    }
}
