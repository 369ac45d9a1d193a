/*
 * Maps a type 92 ShoppingListAllUnchecked event to the SLAllItemsUnchecked Localytics event. It
 * reports how many items were checked before the action and how many items the list holds, both as
 * text.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.shoppinglist.tracking.events.ShoppingListAllUnchecked;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListAllUncheckedEventHandler extends LocalyticsEventHandler {
    public ShoppingListAllUncheckedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent event) {
        // ShoppingListItemCheckedEventHandler also reads type 92 and lowers its running checked
        // count by the same previouslyCheckedItemsCount that is sent here.
        return event.getType() == 92;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent event) {
        final ShoppingListAllUnchecked shoppingListAllUnchecked = (ShoppingListAllUnchecked) event;

        // input parameters
        Map<String, String> attributes = new HashMap<>(2);
        // CheckedItemsCount carries previouslyCheckedItemsCount, which is the number checked
        // before the uncheck, not the number after it. For example, unchecking 4 checked items
        // sends "4".
        attributes.put("CheckedItemsCount", String.valueOf(shoppingListAllUnchecked.previouslyCheckedItemsCount));
        attributes.put("ItemsInList", String.valueOf(shoppingListAllUnchecked.itemListCount));

        // tracking object
        return new LocalyticsEvent("SLAllItemsUnchecked", attributes);
    }
}
