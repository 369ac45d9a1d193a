/*
 * Tracking event with no fields, identified to the tracking layer by type code 34.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListWelcome implements TrackingEvent {

    @Override
    public int getType() {
        return 34;
    }
}
