/*
 * Reports one screen to Localytics through two LocalyticsScreenHandler hooks: shouldHandle picks
 * events by their type code, and localyticsScreen gives the fixed screen name to report for them.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

public class SelectCategoryScreenHandler extends LocalyticsScreenHandler {
    public SelectCategoryScreenHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent screen) {
        // Only type code 101 matches; no other field of the event is read.
        return screen.getType() == 101;
    }

    @Override
    protected String localyticsScreen(TrackingEvent screen) {
        return "SelectCategoryScreen";
    }
}
