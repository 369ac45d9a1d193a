/*
 * Keeps a running count of checked items and, on each type 35 event, builds an SLItemChecked
 * Localytics event. The event holds that count, the item's title and category, its clipping count
 * and the minutes since its last state change. A type 61 load recounts the count from the full
 * list. The count goes up by 1 on type 35 and down by 1 on type 36 or on a type 38 deletion of a
 * checked item. On types 92 and 93 it drops by the amounts those events report. Category names
 * come from the list stored by type 85 events.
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
import com.taltatia.shoppinglist.tracking.events.ShoppingListAllUnchecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListDeleteAllChecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemChecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemDeleted;
import com.taltatia.shoppinglist.tracking.events.ShoppingListLoaded;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListItemCheckedEventHandler extends AggregatedLocalyticsEventHandler {
    /**
     * Starts at 0 and is exact only after a type 61 load. Before that, changes are counted from
     * zero; for example, a type 36 with no earlier load gives -1.
     */
    private int mCheckedCount = 0;
    private String mItemName;
    private String mCategoryName;
    private int bookmarkQuantity;
    private String mIdleTimeInMinutes;
    private List<Category> mCategoryList;

    public ShoppingListItemCheckedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent event) {
        // Type 35 both completes the event and, in aggregate, raises the count and refreshes the
        // item fields, so the values sent are current only once aggregate has run for it.
        return event.getType() == 35;
    }

    @Override
    protected LocalyticsEvent completeAndSendEvent() {
        // input parameters
        Map<String, String> attributes = new HashMap<>(5);
        // ItemsChecked is the running total for the whole list, not a count for this one item.
        attributes.put("ItemsChecked", String.valueOf(mCheckedCount));
        attributes.put("ItemName", mItemName);
        // mIdleTimeInMinutes is already-formatted text, and it stays null until a type 35 event
        // has been aggregated.
        attributes.put("IdleTime", mIdleTimeInMinutes);
        attributes.put("BookmarkQuantity", String.valueOf(bookmarkQuantity));
        attributes.put("ItemCategory", mCategoryName);


        // tracking object
        return new LocalyticsEvent("SLItemChecked", attributes);
    }

    @Override
    protected void aggregate(TrackingEvent event) {

        switch (event.getType()) {
            case 35:
                mItemName = ((ShoppingListItemChecked) event).mItem.getTitle();
                setIdleTimeInMinutes(((ShoppingListItemChecked) event).mItem.getLastStateChanged());
                // An item whose clippings list is null counts as 0 bookmarks instead of throwing.
                bookmarkQuantity = ((ShoppingListItemChecked) event).mItem.getClippings() != null ? ((ShoppingListItemChecked) event).mItem.getClippings().size() : 0;
                mCheckedCount++;
                mCategoryName = setCategoryName(((ShoppingListItemChecked) event).mItem.getCategoryId());
                break;
            case 36:
                mCheckedCount--;
                break;
            case 61:
                mCheckedCount = 0;
                // A load recounts from scratch: each item whose isChecked() is true adds 1. For
                // example, a list of 5 with 2 checked sets the count to 2, discarding any earlier
                // drift.
                List<ShoppingListItem> shoppingList = ((ShoppingListLoaded) event).mShoppingListItemList;

                for (ShoppingListItem item : shoppingList) {
                    mCheckedCount += item.isChecked() ? 1 : 0;
                }
                break;
            case 38:
                // Only deleting a checked item lowers the count; deleting an unchecked item leaves
                // it unchanged.
                if (((ShoppingListItemDeleted) event).mItem.isChecked()) {
                    mCheckedCount--;
                }
                break;
            case 92:
                // Bulk actions subtract the number their events report instead of recounting. For
                // example, 4 checked minus 3 reported as unchecked leaves 1.
                mCheckedCount -= ((ShoppingListAllUnchecked) event).previouslyCheckedItemsCount;
                break;
            case 93:
                mCheckedCount -= ((ShoppingListDeleteAllChecked) event).deletedItemsCount;
                break;
            case 85:
                this.mCategoryList = ((CategoryLoaded) event).mCategoryList;
                break;
        }
    }

    /**
     * Turns the gap between now and the item's last state change into minutes with two decimals.
     * The interval is held as a double so the division keeps its fraction: 90000 ms / 60000 = 1.5,
     * which is formatted as "1.50".
     */
    private void setIdleTimeInMinutes(long previousStateChange) {
        long now = System.currentTimeMillis();
        double intervalInMilliseconds = now - previousStateChange;
        // String.format without a Locale uses the default locale, so the decimal separator can be
        // a comma, as in "1,50".
        mIdleTimeInMinutes = String.format("%.2f", intervalInMilliseconds / 60000);
    }

    /**
     * Looks up the category in the list from the last type 85 event and returns its name, or the
     * text "null" when none matches.
     */
    private String setCategoryName(long categoryId) {
        final Category category = CategoryRetriever.getCategoryById(mCategoryList, categoryId);
        return category != null ? category.getName() : "null";
    }
}
