/*
 * Tracking event with type code 61 that carries the list of shopping list items.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.List;

public class ShoppingListLoaded implements TrackingEvent {

    /**
     * Shares the caller's list rather than copying it, so changes made after the event is built
     * are visible to whoever reads it.
     */
    public final List<ShoppingListItem> mShoppingListItemList;

    public ShoppingListLoaded(List<ShoppingListItem> shoppingListItemList) {
        mShoppingListItemList = shoppingListItemList;
    }

    @Override
    public int getType() {
        return 61;
    }
}
