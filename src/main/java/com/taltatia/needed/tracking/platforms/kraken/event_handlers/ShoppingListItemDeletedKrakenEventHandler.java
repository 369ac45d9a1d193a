/*
 * Reports each item deletion as an sl_item_deleted Kraken event with the item's title, checked
 * state and category name, plus the remaining list size. Type 85 stores the category list that is
 * used to name the deleted item's category.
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
import com.taltatia.shoppinglist.tracking.events.ShoppingListDeleteAllChecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemAdded;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemDeleted;
import com.taltatia.shoppinglist.tracking.events.ShoppingListLoaded;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks the list size between events so the deletion event can report it. Types 37 and 61 set it
 * from the list, each type 38 lowers it by one, and type 93 by the number of items it deleted.
 */
public class ShoppingListItemDeletedKrakenEventHandler extends AggregatedKrakenEventHandler {
    /**
     * These are the two values of attr_item_state, chosen by the deleted item's isChecked flag.
     */
    private static final String UNCHECKED = "unchecked";
    private static final String CHECKED = "checked";

    private int itemCount;
    /**
     * Holds the last deleted item and is null until the first type 38 event. completeAndSendEvent
     * dereferences it, so it must be set by then.
     */
    private ShoppingListItem item;
    private List<Category> categoryList;
    private String categoryName;

    public ShoppingListItemDeletedKrakenEventHandler(KrakenTracker krakenTracker) {
        super(krakenTracker);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent trackingEvent) {
        // 38: shopping list item deleted
        return trackingEvent.getType() == 38;
    }

    @Override
    protected KrakenEvent completeAndSendEvent() {
        final Map<String, String> properties = new HashMap<>(4);
        properties.put("attr_item_name", item.getTitle());
        // Example: after a type 61 load of 4 items and one aggregated type 38 deletion, the count
        // is 3, so "3" is sent.
        properties.put("attr_items_in_list", String.valueOf(itemCount));
        properties.put("attr_item_state", item.isChecked() ? CHECKED : UNCHECKED);
        properties.put("attr_item_category", categoryName);
        return new KrakenEvent("sl_item_deleted", "event", properties);
    }

    @Override
    protected void aggregate(TrackingEvent trackingEvent) {
        switch (trackingEvent.getType()) {
            case 38: // item deleted
                // Nothing clamps the count, so deletions seen before any type 37 or 61 event take
                // it below its starting value of 0.
                itemCount--;
                item = ((ShoppingListItemDeleted) trackingEvent).mItem;
                categoryName = setCategoryName(item.getCategoryId());
                break;
            case 37: // item added
                // The count is set from the list carried by the event rather than incremented,
                // which replaces whatever value the earlier events left.
                itemCount = ((ShoppingListItemAdded) trackingEvent).shoppingList.size();
                break;
            case 61: // shopping list loaded
                itemCount = ((ShoppingListLoaded) trackingEvent).mShoppingListItemList.size();
                break;
            case 85: // categories loaded
                categoryList = ((CategoryLoaded) trackingEvent).mCategoryList;
                break;
            case 93: // all checked items deleted
                itemCount -= ((ShoppingListDeleteAllChecked) trackingEvent).deletedItemsCount;
                break;
        }
    }

    /**
     * Returns the category name for the id from the stored list, or the literal string "null" when
     * none matches.
     */
    private String setCategoryName(long categoryId) {
        final Category category = CategoryRetriever.getCategoryById(categoryList, categoryId);
        return category != null ? category.getName() : "null";
    }

}
