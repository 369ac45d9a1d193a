/*
 * Gathers state from several event types and builds an SLItemAdded Localytics event each time a
 * type 37 event arrives. aggregate stores the category list from type 85 events and the suggestion
 * source from type 88 events. A type 37 event stores the item's title, the list size, the
 * already-exists flag and the list name, and resolves the category name against the stored list.
 * completeAndSendEvent packs these six fields into text attributes, so each value is whatever the
 * latest event of its type left behind.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.util.CategoryRetriever;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.tracking.events.CategoryLoaded;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemAdded;
import com.taltatia.shoppinglist.tracking.events.ShoppingListSuggestionSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListItemAddedEventHandler extends AggregatedLocalyticsEventHandler {
    private String shoppingListName;
    private int itemCount;
    private String mItemName;
    private String categoryName;
    private List<Category> categoryList;
    /**
     * Set only by type 88 events and never cleared here. An add with no new source event reuses
     * the previous source, and the source is null before any type 88 event has arrived.
     */
    private String source;
    private boolean itemExists;

    public ShoppingListItemAddedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent event) {
        // Type 37 both completes the event and, in aggregate, fills the item fields, so the
        // attributes are current only if aggregate has already run for that same event.
        return event.getType() == 37;
    }

    @Override
    protected LocalyticsEvent completeAndSendEvent() {
        // input parameters
        Map<String, String> attributes = new HashMap<>(6);
        attributes.put("ItemName", mItemName);
        attributes.put("ItemsInList", String.valueOf(itemCount));
        // categoryName is the text "null" when no category matched, while source and
        // shoppingListName are stored exactly as the events gave them.
        attributes.put("Category", categoryName);
        attributes.put("Source", source);
        attributes.put("ShoppingListName", shoppingListName);
        attributes.put("AlreadyExisted", itemExists ? "1" : "0");


        // tracking object
        return new LocalyticsEvent("SLItemAdded", attributes);
    }

    @Override
    protected void aggregate(TrackingEvent event) {
        switch (event.getType()) {
            case 37:
                itemCount = ((ShoppingListItemAdded) event).shoppingList.size();
                ShoppingListItem item = ((ShoppingListItemAdded) event).item;
                mItemName = item.getTitle();
                // The lookup uses the list from the last type 85 event. If none has arrived yet,
                // categoryList is still null and the result depends on how CategoryRetriever
                // treats a null list.
                categoryName = setCategoryName(item.getCategoryId());
                itemExists = ((ShoppingListItemAdded) event).itemExists;
                shoppingListName = ((ShoppingListItemAdded) event).shoppingListName;
                break;
            case 85:
                this.categoryList = ((CategoryLoaded) event).mCategoryList;
                break;
            case 88:
                source = ((ShoppingListSuggestionSource) event).source;
                break;
        }
    }

    /**
     * Returns the matched category's name, or the literal text "null" when getCategoryById finds
     * no match, so a miss is still sent as text.
     */
    private String setCategoryName(long categoryId) {
        final Category category = CategoryRetriever.getCategoryById(categoryList, categoryId);
        return category != null ? category.getName() : "null";
    }
}
