/*
 * Tracking event with no payload; getType reports the fixed code 77.
 */
package com.taltatia.needed.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class NoAppScreen implements TrackingEvent {

    @Override
    public int getType() {
        return 77;
    }
}
