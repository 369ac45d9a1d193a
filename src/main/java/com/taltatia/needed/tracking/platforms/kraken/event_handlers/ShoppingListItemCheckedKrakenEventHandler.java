/*
 * Keeps a running count of checked items in the shopping list and reports it with each
 * sl_item_checked Kraken event. A type 61 load recounts the checked items from the list. Later
 * check, uncheck, delete and bulk events then adjust the count step by step. Type 85 stores the
 * categories used to name the checked item's category, and type 35 both updates the state and
 * completes the event.
 */
package com.taltatia.needed.tracking.platforms.kraken.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.needed.tracking.platforms.kraken.AggregatedKrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEvent;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTracker;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.util.CategoryRetriever;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.tracking.events.CategoryLoaded;
import com.taltatia.shoppinglist.tracking.events.ShoppingListAllUnchecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListDeleteAllChecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemChecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemDeleted;
import com.taltatia.shoppinglist.tracking.events.ShoppingListLoaded;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListItemCheckedKrakenEventHandler extends AggregatedKrakenEventHandler {

    /**
     * Starts at 0 and is never clamped; only a type 61 event sets it from the list itself.
     */
    private int checkedCount = 0;
    private String itemName;
    private List<Category> categoryList;
    private String categoryName;

    public ShoppingListItemCheckedKrakenEventHandler(KrakenTracker krakenTracker) {
        super(krakenTracker);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent trackingEvent) {
        // 35: shopping list item checked
        return trackingEvent.getType() == 35;
    }

    @Override
    protected KrakenEvent completeAndSendEvent() {
        final Map<String, String> properties = new HashMap<>(3);
        properties.put("attr_items_checked", String.valueOf(checkedCount));
        properties.put("attr_item_name", itemName);
        properties.put("attr_item_category", categoryName);
        return new KrakenEvent("sl_item_checked", "event", properties);
    }

    @Override
    protected void aggregate(TrackingEvent trackingEvent) {
        // Example: a load of 5 items, 2 of them checked, gives 2. Checking one gives 3, unchecking
        // one gives 2, and deleting a checked item gives 1. An all-unchecked event with
        // previouslyCheckedItemsCount 1 then gives 0.
        switch (trackingEvent.getType()) {
            case 35: // item checked
                itemName = ((ShoppingListItemChecked) trackingEvent).mItem.getTitle();
                checkedCount++;
                categoryName = setCategoryName(((ShoppingListItemChecked) trackingEvent).mItem.getCategoryId());
                break;
            case 38: // item deleted
                // Deleting an unchecked item leaves the count unchanged.
                if (((ShoppingListItemDeleted) trackingEvent).mItem.isChecked()) {
                    checkedCount--;
                }
                break;
            case 61: // shopping list loaded
                checkedCount = 0;
                final List<ShoppingListItem> list = ((ShoppingListLoaded) trackingEvent).mShoppingListItemList;
                for (ShoppingListItem item : list) {
                    checkedCount += item.isChecked() ? 1 : 0;
                }
                break;
            case 36: // item unchecked
                // Unlike type 38, no state check is made here; every type 36 event lowers the
                // count by one.
                checkedCount--;
                break;
            case 85: // categories loaded
                categoryList = ((CategoryLoaded) trackingEvent).mCategoryList;
                break;
            // In these bulk cases only the number of affected items matters, not the items themselves.
            case 92: // all items unchecked
                checkedCount -= ((ShoppingListAllUnchecked) trackingEvent).previouslyCheckedItemsCount;
                break;
            case 93: // all checked items deleted
                checkedCount -= ((ShoppingListDeleteAllChecked) trackingEvent).deletedItemsCount;
                break;
        }
    }

    /**
     * Returns the name of the stored category with this id, or the literal string "null" when the
     * lookup finds none.
     */
    private String setCategoryName(long categoryId) {
        final Category category = CategoryRetriever.getCategoryById(categoryList, categoryId);
        return category != null ? category.getName() : "null";
    }
}
