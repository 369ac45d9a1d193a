package com.taltatia.common.location;

/**
 * Told of each new user location.
 */
public interface OnLocationUpdateListener {

    void onLocationChanged(UserLocation location);
}
