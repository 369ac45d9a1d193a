package com.taltatia.common.utils;

import android.location.Location;

/**
 * Distance between two coordinates.
 */
public class DistanceCalculator {

    /**
     * @return the distance in kilometres
     */
    public double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0] / 1000d;
    }
}
