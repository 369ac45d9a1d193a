/*
 * Tracking event with type code 35 that carries the checked item.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.model.ShoppingListItem;

public class ShoppingListItemChecked implements TrackingEvent {

    /**
     * Holds the item reference as passed, so it reflects any later changes to that item.
     */
    public final ShoppingListItem mItem;

    public ShoppingListItemChecked(ShoppingListItem item) {
        mItem = item;
    }

    @Override
    public int getType() {
        return 35;
    }
}
