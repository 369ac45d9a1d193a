/*
 * Tracking event with type code 36 that carries the unchecked item.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.model.ShoppingListItem;

public class ShoppingListItemUnchecked implements TrackingEvent {

    /**
     * Holds the item reference as passed, so it reflects any later changes to that item.
     */
    public final ShoppingListItem mItem;

    public ShoppingListItemUnchecked(ShoppingListItem item) {
        mItem = item;
    }

    @Override
    public int getType() {
        return 36;
    }
}
