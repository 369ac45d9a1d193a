/*
 * Reports item category edits as SLItemEdited Localytics events. aggregate keeps the category list
 * from type 85 events. For each type 86 ShoppingListItemCategoryChanged event whose old and new
 * ids differ, it looks up both names in that list. shouldComplete fires only on type 86 once both
 * names are set, and onTagged then clears them, so each later edit has to supply its own pair.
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
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemCategoryChanged;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListItemEditedEventHandler extends AggregatedLocalyticsEventHandler {

    /**
     * Both names stay null until a type 86 event with differing ids finds both categories, and
     * either one being null blocks completion.
     */
    private String mOldCategory = null;
    private String mNewCategory = null;
    private String mItemName = null;
    private List<Category> mCategoryList;

    public ShoppingListItemEditedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent event) {
        // An edit whose ids match, or whose old or new id is missing from the category list,
        // leaves a name null, so nothing is sent for it.
        return event.getType() == 86 && mNewCategory != null && mOldCategory != null;
    }

    @Override
    protected LocalyticsEvent completeAndSendEvent() {
        // input parameters
        Map<String, String> attributes = new HashMap<>(3);
        attributes.put("ItemName", mItemName);
        attributes.put("OldCategory", mOldCategory);
        attributes.put("NewCategory", mNewCategory);

        // tracking object
        return new LocalyticsEvent("SLItemEdited", attributes);
    }

    @Override
    protected void onTagged(TrackingEvent event) {
        // After the base step, both names are reset. A later type 86 event with equal ids skips
        // the lookup, finds them null, and so cannot complete with the old pair.
        super.onTagged(event);
        mOldCategory = null;
        mNewCategory = null;
    }

    @Override
    protected void aggregate(TrackingEvent event) {
        switch (event.getType()) {
            case 85:
                mCategoryList = ((CategoryLoaded) event).mCategoryList;
                break;
            case 86:
                final ShoppingListItem item = ((ShoppingListItemCategoryChanged) event).mItem;
                // The item name is refreshed on every type 86 event, even when the ids match and
                // no names are looked up.
                mItemName = item.getTitle();

                // Equal ids mean no change, so both names are left as they were, which is null
                // after a send.
                if ((((ShoppingListItemCategoryChanged) event).mOldCategoryId != ((ShoppingListItemCategoryChanged) event).mNewCategoryId)) {
                    final Category newCategory = CategoryRetriever.getCategoryById(mCategoryList, ((ShoppingListItemCategoryChanged) event).mNewCategoryId);
                    // A failed lookup stores a real null rather than the text "null", and that
                    // null keeps shouldComplete false.
                    mNewCategory = newCategory != null ? newCategory.getName() : null;

                    final Category oldCategory = CategoryRetriever.getCategoryById(mCategoryList, ((ShoppingListItemCategoryChanged) event).mOldCategoryId);
                    mOldCategory = oldCategory != null ? oldCategory.getName() : null;
                }

                break;
        }
    }
}
