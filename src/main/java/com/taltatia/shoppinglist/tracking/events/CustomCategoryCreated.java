/*
 * Tracking event with type code 99 that pairs a source string with the category it describes.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.item_suggestions.model.Category;

public class CustomCategoryCreated implements TrackingEvent {

    /**
     * Stored unchanged; the constructor takes it first, before the category.
     */
    public final String source;

    public final Category category;

    public CustomCategoryCreated(String source, Category category) {
        this.source = source;
        this.category = category;
    }

    @Override
    public int getType() {
        return 99;
    }
}
