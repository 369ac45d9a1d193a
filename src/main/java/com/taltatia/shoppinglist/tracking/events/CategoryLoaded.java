/*
 * Tracking event with type code 85 that carries a list of categories.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.item_suggestions.model.Category;

import java.util.List;

public class CategoryLoaded implements TrackingEvent {

    /**
     * Holds the list reference as passed, so later changes to that list show through this field.
     */
    public final List<Category> mCategoryList;

    public CategoryLoaded(List<Category> categoryList){
        mCategoryList = categoryList;
    }

    @Override
    public int getType() {
        return 85;
    }
}
