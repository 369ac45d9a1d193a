/*
 * Tracking event of type 81 carrying a latitude and longitude pair, both fixed at construction as
 * public final doubles.
 */
package com.taltatia.needed.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class LocationUpdated implements TrackingEvent {

    public final double lat;
    public final double lng;

    public LocationUpdated(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public int getType() {
        return 81;
    }
}
