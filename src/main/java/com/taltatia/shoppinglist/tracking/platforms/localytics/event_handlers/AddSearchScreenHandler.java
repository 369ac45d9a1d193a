/*
 * Reports one screen to Localytics through two LocalyticsScreenHandler hooks: shouldHandle picks
 * events by their type code, and localyticsScreen gives the fixed screen name to report for them.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

public class AddSearchScreenHandler extends LocalyticsScreenHandler {
    public AddSearchScreenHandler(LocalyticsWrapper localyticsWrapper) {
        super(localyticsWrapper);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent screen) {
        // Only type code 102 matches; no other field of the event is read.
        return screen.getType() == 102;
    }

    @Override
    protected String localyticsScreen(TrackingEvent screen) {
        return "AddSearchScreen";
    }
}
