/*
 * Tracking event with type code 93 that records the item list count and the number of deleted
 * items.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListDeleteAllChecked implements TrackingEvent {

    public final int itemListCount;
    public final int deletedItemsCount;

    /**
     * The counts are stored in argument order, item list count first, with no range check.
     */
    public ShoppingListDeleteAllChecked(int itemListCount, int deletedItemsCount) {
        this.itemListCount = itemListCount;
        this.deletedItemsCount = deletedItemsCount;
    }

    @Override
    public int getType() {
        return 93;
    }
}
