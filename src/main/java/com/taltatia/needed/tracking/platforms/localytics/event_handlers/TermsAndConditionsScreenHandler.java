/*
 * Reports tracking events of type 78 as the Localytics screen "ShoppingListTNC". The class
 * supplies only the match rule and the screen name, and passes the wrapper to the
 * LocalyticsScreenHandler base.
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

public class TermsAndConditionsScreenHandler extends LocalyticsScreenHandler {

    public TermsAndConditionsScreenHandler(LocalyticsWrapper localyticsWrapper) {
        super(localyticsWrapper);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent screen) {
        return screen.getType() == 78;
    }

    @Override
    protected String localyticsScreen(TrackingEvent screen) {
        // A fixed name, so every matching event is reported as this same screen.
        return "ShoppingListTNC";
    }
}
