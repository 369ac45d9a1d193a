/*
 * Screen-tracking event with no data fields, identified to the tracking layer by type code 102.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class AddSearchScreen implements TrackingEvent {
    @Override
    public int getType() {
        return 102;
    }
}
