/*
 * Tracking event with type code 88 that carries one source string.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListSuggestionSource implements TrackingEvent {

    /**
     * Stored as given; this class does not restrict which values are allowed.
     */
    public final String source;

    public ShoppingListSuggestionSource(String source){
        this.source = source;
    }

    @Override
    public int getType() {
        return 88;
    }
}
