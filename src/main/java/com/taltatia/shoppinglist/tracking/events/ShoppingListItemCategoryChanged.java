/*
 * Tracking event with type code 86 that carries an item together with its old and new category
 * ids.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.model.ShoppingListItem;

public class ShoppingListItemCategoryChanged implements TrackingEvent {

    public final ShoppingListItem mItem;

    /**
     * Fields are declared new before old, but the constructor takes the old id first; mixing up
     * the order swaps them silently.
     */
    public final long mNewCategoryId;

    public final long mOldCategoryId;

    public ShoppingListItemCategoryChanged(ShoppingListItem item, long oldCategoryId , long newCategoryId) {
        mItem = item;
        mNewCategoryId = newCategoryId;
        mOldCategoryId = oldCategoryId;
    }

    @Override
    public int getType() {
        return 86;
    }
}
