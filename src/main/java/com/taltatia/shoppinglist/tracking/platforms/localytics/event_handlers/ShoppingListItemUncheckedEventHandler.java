/*
 * Builds the "SLItemUnchecked" analytics event from two kinds of tracking event. A type 85 event
 * supplies the category list, which is kept. A type 36 event supplies the unchecked item, whose
 * title, bookmark count, idle time and category name are stored in fields. Type 36 is also the
 * type that shouldComplete accepts, and completeAndSendEvent packs the four stored strings into
 * the event's attributes. The item's category can only be named if the category list arrived
 * before the item event.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.util.CategoryRetriever;
import com.taltatia.shoppinglist.tracking.events.CategoryLoaded;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemUnchecked;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShoppingListItemUncheckedEventHandler extends AggregatedLocalyticsEventHandler {

    private String mItemName;
    private String mBookmarkQuantity;
    private String mIdleTime;
    private String mCategoryName;
    /**
     * Kept across events: only a type 85 event sets it, and it is read when a type 36 event is
     * aggregated.
     */
    private List<Category> mCategoryList;

    public ShoppingListItemUncheckedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent trackingEvent) {
        // Completion uses the same type that fills the item fields in aggregate.
        return trackingEvent.getType() == 36;

    }

    @Override
    protected LocalyticsEvent completeAndSendEvent() {

        // Holds the values from the last type 36 event; before any such event all four values are
        // null.
        Map<String, String> attributes = new HashMap<>(4);
        attributes.put("ItemName", mItemName);
        attributes.put("IdleTime", mIdleTime);
        attributes.put("BookmarkQuantity", mBookmarkQuantity);
        attributes.put("ItemCategory", mCategoryName);

        return new LocalyticsEvent("SLItemUnchecked", attributes);
    }

    @Override
    protected void aggregate(TrackingEvent trackingEvent) {
        switch (trackingEvent.getType()) {
            case 36:
                ShoppingListItemUnchecked event = (ShoppingListItemUnchecked)trackingEvent;
                mItemName = event.mItem.getTitle();
                // A null clippings list counts as zero bookmarks.
                mBookmarkQuantity = event.mItem.getClippings() != null ? String.valueOf(event.mItem.getClippings().size()) : "0";
                mIdleTime = setIdleTimeInMinutes(event.mItem.getLastStateChanged());
                mCategoryName = setCategoryName(event.mItem.getCategoryId());
                break;
            case 85:
                mCategoryList = ((CategoryLoaded) trackingEvent).mCategoryList;
                break;
            default:
                break;
        }
    }

    /**
     * Gives the minutes since the given millisecond timestamp to two decimals; a change 90,000 ms
     * ago gives 90000 / 60000 = 1.50. Because the default locale is used, the separator may be a
     * comma.
     */
    private String setIdleTimeInMinutes(long previousStateChange) {
        long currentTimeStamp = System.currentTimeMillis();
        double timeInterval = (double)(currentTimeStamp - previousStateChange);
        return String.format(Locale.getDefault(), "%.2f", timeInterval /60000);
    }

    private String setCategoryName(long categoryId) {
        // When no category matches the id, the attribute holds the literal text "null", not a null
        // value.
        String categoryName = "null";
        Category category = CategoryRetriever.getCategoryById(mCategoryList, categoryId);
        if(category != null){
            categoryName = category.getName();
        }
        return categoryName;
    }
}
