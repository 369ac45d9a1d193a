/*
 * Tracking event of type 66 carrying a location-enabled flag, fixed at construction and exposed as
 * a public final field.
 */
package com.taltatia.needed.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class AppStart implements TrackingEvent {

    public final boolean mLocationEnabled;

    public AppStart(boolean locationEnabled) {
        mLocationEnabled = locationEnabled;
    }

    @Override
    public int getType() {
        return 66;
    }
}
