/*
 * Maps a type 93 ShoppingListDeleteAllChecked event to the SLDeleteAllCheckedItems Localytics
 * event, carrying the deleted-item count and the list size as text attributes.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.shoppinglist.tracking.events.ShoppingListDeleteAllChecked;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListDeleteAllCheckedEventHandler extends LocalyticsEventHandler {
    public ShoppingListDeleteAllCheckedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent event) {
        // Type 93 also feeds the checked-item and deleted-item handlers, which subtract this same
        // deletedItemsCount from their own running counts.
        return event.getType() == 93;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent event) {
        final ShoppingListDeleteAllChecked shoppingListDeleteAllChecked = (ShoppingListDeleteAllChecked) event;

        // input parameters
        Map<String, String> attributes = new HashMap<>(2);
        attributes.put("DeletedItemsCount", String.valueOf(shoppingListDeleteAllChecked.deletedItemsCount));
        // ItemsInList is the event's itemListCount sent unchanged. This handler does no arithmetic
        // on it, so whether the count is taken before or after the deletion depends on whoever
        // built the event.
        attributes.put("ItemsInList", String.valueOf(shoppingListDeleteAllChecked.itemListCount));

        // tracking object
        return new LocalyticsEvent("SLDeleteAllCheckedItems", attributes);
    }
}
