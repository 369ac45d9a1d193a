/*
 * Tracking event with type code 96 that carries a single list count.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class NewGroupAdded implements TrackingEvent {

    /**
     * Stored as given, with no range check, so zero or negative values pass through.
     */
    public final int listCount;

    public NewGroupAdded(int listCount) {
        this.listCount = listCount;
    }

    @Override
    public int getType() {
        return 96;
    }
}
