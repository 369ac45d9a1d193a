/*
 * Tracking event with type code 38 that carries the deleted item.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.model.ShoppingListItem;

public class ShoppingListItemDeleted implements TrackingEvent {

    /**
     * Keeps the item reference as given, with no null check.
     */
    public final ShoppingListItem mItem;

    public ShoppingListItemDeleted(ShoppingListItem item) {
        mItem = item;
    }

    @Override
    public int getType() {
        return 38;
    }
}
