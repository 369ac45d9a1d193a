/*
 * Turns a type 58 tracking event, an edit of an item's quantity text, into a
 * "SLItemDetailQuantityEdited" event that carries the entered text and its length.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.shoppinglist.tracking.events.ShoppingListQuantityEdited;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListQuantityEditedEventHandler extends LocalyticsEventHandler {

    public ShoppingListQuantityEditedEventHandler(LocalyticsWrapper localytics) {

        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 58;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent event) {

        // The unconditional cast expects only type 58 events, the ones shouldHandle accepts; an
        // event of another class would throw ClassCastException here.
        ShoppingListQuantityEdited quantityEditedEvent = (ShoppingListQuantityEdited)event;

        Map<String, String> attributes = new HashMap<>(2);
        // The length is stored as a decimal string because every attribute value is a string.
        attributes.put("CharLength", String.valueOf(quantityEditedEvent.getTextLength()));
        attributes.put("TextEntered", quantityEditedEvent.getText());

        return new LocalyticsEvent("SLItemDetailQuantityEdited", attributes);
    }
}
