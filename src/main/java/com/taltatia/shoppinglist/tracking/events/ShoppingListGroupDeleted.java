/*
 * Tracking event with no fields, identified to the tracking layer by type code 97.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListGroupDeleted implements TrackingEvent {

    @Override
    public int getType() {
        return 97;
    }
}
