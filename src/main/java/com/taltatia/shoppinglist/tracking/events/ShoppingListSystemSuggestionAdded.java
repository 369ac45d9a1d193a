/*
 * Tracking event with type code 98 that records the added item's name and its category name.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListSystemSuggestionAdded implements TrackingEvent {

    public final String itemName;
    public final String categoryName;

    /**
     * Both strings are stored in argument order, item name first, with no null or empty check.
     */
    public ShoppingListSystemSuggestionAdded(final String itemName, final String categoryName) {
        this.itemName = itemName;
        this.categoryName = categoryName;
    }

    @Override
    public int getType() {
        return 98;
    }
}
