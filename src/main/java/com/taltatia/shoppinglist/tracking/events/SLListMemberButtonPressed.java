/*
 * Tracking event with no fields, identified to the tracking layer by type code 113.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class SLListMemberButtonPressed implements TrackingEvent {
    @Override
    public int getType() {
        return 113;
    }
}
