/*
 * Maps an added system suggestion, type 98, to an sl_system_suggestion_added Kraken event with the
 * item name and category name taken straight from the event.
 */
package com.taltatia.needed.tracking.platforms.kraken.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEvent;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTracker;
import com.taltatia.shoppinglist.tracking.events.ShoppingListSystemSuggestionAdded;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListSystemSuggestionAddedKrakenEventHandler extends KrakenEventHandler {

    public ShoppingListSystemSuggestionAddedKrakenEventHandler(KrakenTracker tracker) {
        super(tracker);
    }

    @Override
    protected KrakenEvent map(TrackingEvent trackingEvent) {
        // The category name already comes on the event, so, unlike the item added handler, no
        // category list is kept or looked up here.
        final Map<String, String> properties = new HashMap<>(2);
        properties.put("attr_item_name", ((ShoppingListSystemSuggestionAdded) trackingEvent).itemName);
        properties.put("attr_item_category", ((ShoppingListSystemSuggestionAdded) trackingEvent).categoryName);

        return new KrakenEvent("sl_system_suggestion_added", "event", properties);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        // 98: system suggestion added
        return trackingEvent.getType() == 98;
    }
}
