/*
 * Combines two kinds of tracking event into one Localytics event named ItemSuggestionDeleted.
 * aggregate keeps the category list from a type-85 event. On a type-110 event it keeps the deleted
 * suggestion and looks up its category name in that stored list. shouldComplete also accepts type
 * 110, and completeAndSendEvent builds the attributes from the stored fields. These fields hold
 * state between calls, so a type-85 event has to arrive before the type-110 one for the category
 * to be found.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;
import com.taltatia.shoppinglist.item_suggestions.util.CategoryRetriever;
import com.taltatia.shoppinglist.tracking.events.CategoryLoaded;
import com.taltatia.shoppinglist.tracking.events.ItemSuggestionDeleted;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles and aggregates the events of type "ItemSuggestionDeleted" and "CategoryLoaded" by
 * formatting them in a Localytics event.
 */
public class ItemSuggestionDeletedEventHandler extends AggregatedLocalyticsEventHandler {

    /**
     * Replaced by each type-85 event; it stays null until the first one arrives.
     */
    private List<Category> mCategoryList;

    private Suggestion suggestion;

    /**
     * Resolved when the deletion is aggregated, not when the event is sent, so a later category
     * list does not change it.
     */
    private String mCategoryName;

    public ItemSuggestionDeletedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 110;
    }

    @Override
    protected LocalyticsEvent completeAndSendEvent() {
        Map<String, String> attributes = new HashMap<>(5);
        // suggestion is only set by a type-110 event in aggregate, so this method needs that call
        // to have happened first or it throws NullPointerException.
        attributes.put("ItemName", suggestion.getName());
        attributes.put("CategoryName", mCategoryName);
        return new LocalyticsEvent("ItemSuggestionDeleted", attributes);
    }

    @Override
    protected void aggregate(TrackingEvent trackingEvent) {
        switch (trackingEvent.getType()) {
            case 85 :
                // cast the trackingEvent to CategoryLoaded type
                mCategoryList = ((CategoryLoaded)trackingEvent).mCategoryList;
                break;
            case 110 :
                // cast the trackingEvent to ItemSuggestionDeleted type
                suggestion = ((ItemSuggestionDeleted)trackingEvent).suggestion;
                // The lookup uses whatever list the latest type-85 event left, which is null if
                // none has arrived yet.
                mCategoryName = setCategoryName(suggestion.getCategoryId());
                break;
        }
    }

    private String setCategoryName(long categoryId){
        Category category = CategoryRetriever.getCategoryById(mCategoryList, categoryId);
        // A category that is not found is sent as the four-letter text "null", not as a null
        // value.
        return category != null ? category.getName() : "null";
    }
}
