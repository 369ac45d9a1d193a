/*
 * Tracking event with no fields, identified by type code 104.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class SLLogout implements TrackingEvent {
    @Override
    public int getType() {
        return 104;
    }
}
