/*
 * Reports screen events with type code 79 to Localytics as the fixed screen "ShoppingListPrivacy".
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

public class PrivacyScreenHandler extends LocalyticsScreenHandler {
    public PrivacyScreenHandler(LocalyticsWrapper localyticsWrapper) {
        super(localyticsWrapper);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent screen) {
        // Only the type code is compared, and localyticsScreen ignores the event, so every match
        // gives the same screen name.
        return screen.getType() == 79;
    }

    @Override
    protected String localyticsScreen(TrackingEvent screen) {
        return "ShoppingListPrivacy";
    }
}
