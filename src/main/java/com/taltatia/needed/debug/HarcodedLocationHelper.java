/*
 * Implements LocationHelper with one fixed location, built in the constructor and returned by
 * every location getter. Both setUserLocation overloads and the preference and update methods do
 * nothing, so the location can never change. isUserLocationInitialized and
 * isAutomaticLocationAvailable always report true. Distance and geofence calls throw
 * UnsupportedOperationException, and the observer and custom-location calls return false.
 */
package com.taltatia.needed.debug;

import android.app.PendingIntent;
import android.location.Address;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.location.OnLocationUpdateListener;
import com.taltatia.common.location.UserLocation;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;

import java.util.List;

public class HarcodedLocationHelper implements LocationHelper {

    /**
     * Assigned only in the constructor and never replaced, so getUserLocation,
     * getLatestDeviceLocationSync and getLocationParams all work from this same object.
     */
    private UserLocation mUserLocation;

    public HarcodedLocationHelper() {

        //New York
        mUserLocation = new UserLocation(40.712086, -74.006934, "1 Example Street", "NY 10038", "New York");
    }


    @Override
    public void addUserLocationToPreference() {
        // do nothing
    }


    /**
     * Ignored; a caller that sets a location and then reads it back still gets the fixed one.
     */
    @Override
    public void setUserLocation(UserLocation userLocation) {
        // do nothing
        // can't set user location as it is hardcoded in this class.
    }

    @Override
    public void setUserLocation(Address location) {
        // do nothing
        // can't set user location as it is hardcoded in this class.
    }

    @Override
    public UserLocation getUserLocation() {
        return mUserLocation;
    }

    /**
     * Throws for every input, so callers must not ask this helper for distances.
     */
    @Override
    public String getPrettyDistanceToLocation(double lat, double lng) {
        throw new UnsupportedOperationException("getPrettyDistanceToLocation not implemented for HarcodedLocationHelper");
    }



    /**
     * Delegates to the fixed location's own URL parameters; the field is never null, so there is
     * no unset case here.
     */
    @Override
    public String getLocationParams() throws LocationNotSetException {
        return mUserLocation.getUrlParams();
    }

    @Override
    public boolean isUserLocationInitialized() {
        return true;
    }

    /**
     * Returns the same instance as getUserLocation rather than reading a device fix.
     */
    @Override
    public UserLocation getLatestDeviceLocationSync() {
        return mUserLocation;
    }

    @Override
    public PendingResult<Status> addGeofences(List<Geofence> geofences, PendingIntent pendingIntent) {
        throw new UnsupportedOperationException("addGeofences not implemented for HarcodedLocationHelper");
    }

    @Override
    public PendingResult<Status> removeGeofences(List<String> geofenceId) {
        throw new UnsupportedOperationException("removeGeofences not implemented for HarcodedLocationHelper");
    }

    @Override
    public void requestLocationUpdates(OnLocationUpdateListener locationUpdateListener, float minDistance, long minTime) {
        // do nothing
    }

    @Override
    public void removeLocationUpdates() {
        // do nothing
    }

    @Override
    public boolean isAutomaticLocationAvailable() {
        return true;
    }

    @Override
    public String getLocationMechanism() {
        return "CustomLocation";
    }

    @Override
    public boolean addObserver(GoogleApiClient.ConnectionCallbacks locationUpdateListener) {
        return false;
    }

    @Override
    public boolean setSelectedCustomLocation(int locationId) {
        return false;
    }
}
