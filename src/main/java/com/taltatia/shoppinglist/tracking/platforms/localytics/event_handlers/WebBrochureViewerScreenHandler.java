/*
 * Names the screen "webBrochureViewerScreen" for type 87 tracking events; every accepted event
 * yields the same fixed name, whatever it contains.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

public class WebBrochureViewerScreenHandler extends LocalyticsScreenHandler {

    public WebBrochureViewerScreenHandler(LocalyticsWrapper localyticsWrapper) {
        super(localyticsWrapper);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent screen) {
        // Only type 87 is accepted; this handler declines every other type.
        return screen.getType() == 87;
    }

    @Override
    protected String localyticsScreen(TrackingEvent trackingEvent) {
        return "webBrochureViewerScreen";
    }
}
