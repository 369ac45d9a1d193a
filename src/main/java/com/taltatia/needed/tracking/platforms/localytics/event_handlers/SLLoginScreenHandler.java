/*
 * Adapts tracking events of type 103 into a Localytics screen named "SLLoginScreen". The wrapper
 * goes straight to the LocalyticsScreenHandler base, and this class only supplies the match rule
 * and the screen name.
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

public class SLLoginScreenHandler extends LocalyticsScreenHandler {

    public SLLoginScreenHandler(LocalyticsWrapper localyticsWrapper) {
        super(localyticsWrapper);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent screen) {
        return screen.getType() == 103;
    }

    @Override
    protected String localyticsScreen(TrackingEvent screen) {
        // The name is a constant, so every matched event reports the same screen whatever its
        // contents.
        return "SLLoginScreen";
    }
}
