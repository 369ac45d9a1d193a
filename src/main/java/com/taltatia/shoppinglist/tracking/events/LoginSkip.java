/*
 * Tracking event with no fields, identified by type code 91.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class LoginSkip implements TrackingEvent {

    @Override
    public int getType() {
        return 91;
    }
}
