/*
 * Collects state from several tracking events and reports it as one sl_item_added Kraken event
 * when an item is added. Type 85 stores the category list and type 88 stores the suggestion
 * source. Type 37 copies the item title, list name, list size and exists flag, and resolves the
 * category name against the stored list. completeAndSendEvent then turns these fields into
 * attributes. No field is reset after sending, so the source and category list carry over to later
 * additions until a newer 85 or 88 event replaces them.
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
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemAdded;
import com.taltatia.shoppinglist.tracking.events.ShoppingListSuggestionSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This event handler will send an item added event once a {@link ShoppingListItemAdded} event is received.
 * <p/>
 * As some values are based on earlier information this event handler should also receive the following events:
 * - {@link com.taltatia.shoppinglist.tracking.events.CategoryLoaded}
 * - {@link com.taltatia.shoppinglist.tracking.events.ShoppingListSuggestionSource}
 */
public class ShoppingListItemAddedKrakenEventHandler extends AggregatedKrakenEventHandler {

    /**
     * This is the size of the list carried by the type 37 event, sent as text, e.g. 7 becomes "7".
     */
    private int itemCount;
    private boolean itemExists;
    private String itemName;
    private List<Category> categoryList;
    private String categoryName;
    private String shoppingListName;
    /**
     * Null until the first type 88 event arrives.
     */
    private String source;

    public ShoppingListItemAddedKrakenEventHandler(KrakenTracker krakenTracker) {
        super(krakenTracker);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent trackingEvent) {
        // 37: shopping list item added
        return trackingEvent.getType() == 37;
    }

    @Override
    protected KrakenEvent completeAndSendEvent() {
        final Map<String, String> properties = new HashMap<>(6);
        properties.put("attr_item_name", itemName);
        properties.put("attr_list_name", shoppingListName);
        properties.put("attr_items_in_list", String.valueOf(itemCount));
        properties.put("attr_already_existed", itemExists ? "1" : "0");
        properties.put("attr_category", categoryName);
        properties.put("attr_source", source);
        return new KrakenEvent("sl_item_added", "event", properties);
    }

    @Override
    protected void aggregate(TrackingEvent trackingEvent) {
        switch (trackingEvent.getType()) {
            case 37: // shopping list item added
                itemCount = ((ShoppingListItemAdded) trackingEvent).shoppingList.size();
                final ShoppingListItem item = ((ShoppingListItemAdded) trackingEvent).item;
                itemName = item.getTitle();
                // The category name is fixed when the item is added, so a type 85 event that
                // arrives later does not change it for this item.
                categoryName = setCategoryName(item.getCategoryId());
                itemExists = ((ShoppingListItemAdded) trackingEvent).itemExists;
                shoppingListName = ((ShoppingListItemAdded) trackingEvent).shoppingListName;
                break;

            case 85: // categories loaded
                categoryList = ((CategoryLoaded) trackingEvent).mCategoryList;
                break;

            case 88: // suggestion source
                source = ((ShoppingListSuggestionSource) trackingEvent).source;
                break;
        }
    }

    /**
     * Looks the id up in the last stored category list and returns the literal string "null" when
     * no category is found.
     */
    private String setCategoryName(long categoryId) {
        final Category category = CategoryRetriever.getCategoryById(categoryList, categoryId);
        return category != null ? category.getName() : "null";
    }

}
