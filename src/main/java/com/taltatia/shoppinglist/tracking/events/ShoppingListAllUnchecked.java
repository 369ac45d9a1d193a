/*
 * Tracking event with type code 92 that records two counts: the item list count and the number of
 * items that were checked before.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListAllUnchecked implements TrackingEvent {

    public final int itemListCount;
    public final int previouslyCheckedItemsCount;

    /**
     * Both counts are stored as given, with no check that one is smaller than or equal to the
     * other.
     */
    public ShoppingListAllUnchecked(int itemListCount, int previouslyCheckedItemsCount) {
        this.itemListCount = itemListCount;
        this.previouslyCheckedItemsCount = previouslyCheckedItemsCount;
    }

    @Override
    public int getType() {
        return 92;
    }
}
