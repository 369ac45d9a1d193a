/*
 * Turns a tracking event of type 60 into a Localytics event named SLAddItemScreenDismissTap. The
 * event carries one attribute: the event's items-added value, as text.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.shoppinglist.tracking.events.ShoppingListAddItemScreenDismissTap;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListAddItemScreenDismissTapEventHandler extends LocalyticsEventHandler {
    public ShoppingListAddItemScreenDismissTapEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent event) {
        // Only type 60 is accepted, and map casts to ShoppingListAddItemScreenDismissTap, so an
        // event of any other class that carries type 60 would fail there with a
        // ClassCastException.
        return event.getType() == 60;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent event) {
        ShoppingListAddItemScreenDismissTap shoppingListAddItemScreenDismissTap = (ShoppingListAddItemScreenDismissTap) event;

        // input parameters
        Map<String, String> attributes = new HashMap<>(1);
        // String.valueOf turns the getter's result into the text stored under ItemsAdded, because
        // every attribute in this map is a String.
        attributes.put("ItemsAdded", String.valueOf(shoppingListAddItemScreenDismissTap.getItemsAdded()));

        // tracking object
        return new LocalyticsEvent("SLAddItemScreenDismissTap", attributes);
    }
}
