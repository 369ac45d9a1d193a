/*
 * Tracking event with no fields, identified to the tracking layer by type code 106.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class SLFirstItemAdded implements TrackingEvent {
    @Override
    public int getType() {
        return 106;
    }
}
