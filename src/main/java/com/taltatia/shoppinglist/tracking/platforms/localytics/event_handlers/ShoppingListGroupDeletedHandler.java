/*
 * Sends a ListDeleted Localytics event with no attributes for every tracking event of type 97.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListGroupDeletedHandler extends LocalyticsEventHandler {
    public ShoppingListGroupDeletedHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent event) {
        // Only the type is tested and map never reads the event, so no cast is done and an event
        // of any class with type 97 is handled.
        return event.getType() == 97;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent event) {
        //Input-parameters
        Map<String, String> attributes = new HashMap<>(0);

        //Tracking-object
        return new LocalyticsEvent("ListDeleted", attributes);
    }

}
