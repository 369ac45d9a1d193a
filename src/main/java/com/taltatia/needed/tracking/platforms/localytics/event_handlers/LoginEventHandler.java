/*
 * Builds one Localytics login event from state gathered over several tracking events. Type 89
 * supplies the event name from the LoginEvent and is the completing type, while types 65, 103 and
 * 112 set the Source attribute.
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;
import com.taltatia.shoppinglist.tracking.events.LoginEvent;

import java.util.HashMap;
import java.util.Map;

public class LoginEventHandler extends AggregatedLocalyticsEventHandler {
    /**
     * Both fields persist across events and are never cleared in this class, so a source carries
     * into later logins unless another type replaces it. If no source was ever set, Source is
     * null.
     */
    private String eventName;
    private String source;

    public LoginEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 89;
    }

    @Override
    protected LocalyticsEvent completeAndSendEvent() {
        // Example: after aggregating 103 and then 89, the event takes the LoginEvent's name with
        // Source "LoginScreen".
        Map<String, String> attributes = new HashMap<>(1);
        attributes.put("Source", source);
        return new LocalyticsEvent(eventName, attributes);
    }

    @Override
    protected void aggregate(TrackingEvent trackingEvent) {
        if(trackingEvent.getType() == 89) {
            eventName = ((LoginEvent)trackingEvent).eventName;
        }

        if(trackingEvent.getType() == 65) {
            source = "Onboarding";
        }
        if(trackingEvent.getType() == 103) {
            source = "LoginScreen";
        }
        if(trackingEvent.getType() == 112) {
            source = "ListMemberScreen";
        }
    }

}
