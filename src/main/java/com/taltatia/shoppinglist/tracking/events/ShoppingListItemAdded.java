/*
 * Tracking event with type code 37 that carries the added item, the list name, the whole list and
 * a flag saying the item already existed.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.List;

public class ShoppingListItemAdded implements TrackingEvent {

    public final ShoppingListItem item;
    public final List<ShoppingListItem> shoppingList;
    public final String shoppingListName;
    public final boolean itemExists;

    /**
     * Arguments come in the order item, name, list, flag, which differs from the field order, so
     * callers must match this signature and not the field layout. The list reference is kept as
     * passed.
     */
    public ShoppingListItemAdded(ShoppingListItem item, String shoppingListName, List<ShoppingListItem> shoppingList, boolean itemExists) {
        this.item = item;
        this.shoppingList = shoppingList;
        this.shoppingListName = shoppingListName;
        this.itemExists = itemExists;
    }

    @Override
    public int getType() {
        return 37;
    }
}
