/*
 * Tracking event with type code 60 that carries how many items were added, exposed through a
 * getter.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListAddItemScreenDismissTap implements TrackingEvent {

    /**
     * Private and final, so it is set once at construction and can only be read through
     * getItemsAdded.
     */
    private final int mItemsAdded;

    public ShoppingListAddItemScreenDismissTap(int itemsAdded) {
        mItemsAdded = itemsAdded;
    }

    @Override
    public int getType() {
        return 60;
    }

    public int getItemsAdded() {
        return mItemsAdded;
    }
}
