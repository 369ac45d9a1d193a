/*
 * Reports one screen to Localytics through two LocalyticsScreenHandler hooks: shouldHandle picks
 * events by their type code, and localyticsScreen gives the fixed screen name to report for them.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

public class ItemListScreenHandler extends LocalyticsScreenHandler {
    public ItemListScreenHandler(LocalyticsWrapper localyticsWrapper) {
        super(localyticsWrapper);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent screen) {
        return screen.getType() == 65;
    }

    @Override
    protected String localyticsScreen(TrackingEvent screen) {
        // The reported name does not match the class name, so look up this screen by this string.
        return "ShoppingListScreen";
    }
}
