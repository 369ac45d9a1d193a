/*
 * Maps a type 98 tracking event, an added system suggestion, to a "SystemSuggestionAdded" event
 * whose attributes are the item name and category name read from the event's fields.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.shoppinglist.tracking.events.ShoppingListSystemSuggestionAdded;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListSystemSuggestionAddedEventHandler extends LocalyticsEventHandler {

    public ShoppingListSystemSuggestionAddedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 98;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        Map<String, String> attributes = new HashMap<>(1);
        // Both values are copied as they stand. The event is cast again for each attribute, so an
        // event of a non-matching class fails with ClassCastException at the first put.
        attributes.put("ItemName", ((ShoppingListSystemSuggestionAdded)trackingEvent).itemName);
        attributes.put("CategoryName", ((ShoppingListSystemSuggestionAdded)trackingEvent).categoryName);
        return new LocalyticsEvent("SystemSuggestionAdded", attributes);
    }
}
