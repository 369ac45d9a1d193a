/*
 * Tracking event with type code 89 that carries a caller-chosen event name.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class LoginEvent implements TrackingEvent {

    /**
     * Free-form text; this class sets no range or format on it.
     */
    public final String eventName;

    public LoginEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public int getType() {
        return 89;
    }
}
