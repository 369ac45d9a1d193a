/*
 * Tracking event with no fields, identified to the tracking layer by type code 109.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class SLInviteRejected implements TrackingEvent {

    @Override
    public int getType() {
        return 109;
    }
}
