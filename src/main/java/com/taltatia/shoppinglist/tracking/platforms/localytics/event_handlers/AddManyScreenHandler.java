/*
 * Reports one screen to Localytics through two LocalyticsScreenHandler hooks: shouldHandle picks
 * events by their type code, and localyticsScreen gives the fixed screen name to report for them.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

public class AddManyScreenHandler extends LocalyticsScreenHandler {
    public AddManyScreenHandler(LocalyticsWrapper localyticsWrapper) {
        super(localyticsWrapper);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent screen) {
        return screen.getType() == 115;
    }

    @Override
    protected String localyticsScreen(TrackingEvent screen) {
        // The argument is ignored, so every matched event gives the same name.
        return "AddManyScreen";
    }
}
