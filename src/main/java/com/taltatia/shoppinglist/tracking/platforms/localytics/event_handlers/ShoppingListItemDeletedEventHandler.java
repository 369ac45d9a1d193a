/*
 * Tracks the list size and the most recently deleted item, and builds an SLItemDeleted Localytics
 * event on each type 38 event. aggregate sets the size from the full list on types 37 and 61 and
 * lowers it on deletions and bulk removals. On type 38 it also keeps the deleted item and resolves
 * its category name from the list stored by type 85 events. completeAndSendEvent reads the item's
 * title, checked state and clipping count directly from that stored item.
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
import com.taltatia.shoppinglist.tracking.events.ShoppingListDeleteAllChecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemAdded;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemDeleted;
import com.taltatia.shoppinglist.tracking.events.ShoppingListLoaded;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListItemDeletedEventHandler extends AggregatedLocalyticsEventHandler {

    /**
     * These are the two text values sent as ItemState, chosen by the deleted item's isChecked().
     */
    private static final String CHECKED = "checked";
    private static final String UNCHECKED = "unchecked";
    /**
     * Set from the full list size on types 37 and 61, lowered by one on each type 38 and by the
     * number of items deleted on type 93.
     */
    private int itemCount;

    private ShoppingListItem mItem;
    private String mCategoryName;
    private List<Category> mCategoryList;

    public ShoppingListItemDeletedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent event) {
        // Type 38 both completes the event and sets mItem in aggregate. completeAndSendEvent
        // dereferences mItem, which stays null until aggregate has handled a type 38 event.
        return event.getType() == 38;
    }

    @Override
    protected LocalyticsEvent completeAndSendEvent() {
        // input parameters
        Map<String, String> attributes = new HashMap<>(5);
        // The count is taken after the decrement. For example, a type 61 load of 5 items followed
        // by one type 38 event sends "4".
        attributes.put("ItemsInList", String.valueOf(itemCount));
        attributes.put("ItemName", mItem.getTitle());
        attributes.put("ItemState", mItem.isChecked() ? CHECKED : UNCHECKED);
        // A null clippings list is sent as "0" instead of being dereferenced.
        attributes.put("BookmarkQuantity", mItem.getClippings() != null ? String.valueOf(mItem.getClippings().size()) : "0");
        attributes.put("ItemCategory", mCategoryName);

        // tracking object
        return new LocalyticsEvent("SLItemDeleted", attributes);
    }

    @Override
    protected void aggregate(TrackingEvent event) {
        switch (event.getType()) {
            case 37:
                // An add resets the size from the list the event carries instead of adding 1, so
                // any earlier drift is discarded.
                itemCount = ((ShoppingListItemAdded) event).shoppingList.size();
                break;
            case 38:
                itemCount--;
                mItem = ((ShoppingListItemDeleted) event).mItem;
                // The category name is resolved at deletion time, using whatever list the last
                // type 85 event stored.
                mCategoryName = setCategoryName(mItem.getCategoryId());
                break;
            case 61:
                itemCount = ((ShoppingListLoaded) event).mShoppingListItemList.size();
                break;
            case 85:
                this.mCategoryList = ((CategoryLoaded) event).mCategoryList;
                break;
            case 93:
                itemCount -= ((ShoppingListDeleteAllChecked) event).deletedItemsCount;
                break;
        }

    }


    /**
     * Returns the matched category's name, or the text "null" when none matches, so the
     * ItemCategory attribute still gets a value.
     */
    private String setCategoryName(long categoryId) {
        final Category category = CategoryRetriever.getCategoryById(mCategoryList, categoryId);
        return category != null ? category.getName() : "null";
    }

}
