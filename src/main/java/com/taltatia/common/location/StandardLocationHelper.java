/*
 * Gets the device location through Android's LocationManager, building on AbstractLocationHelper's
 * shared fields. initUserLocation prefers the custom location from LocationPreferences and
 * otherwise falls back to getLatestDeviceLocationSync, recording the source it used. Live updates
 * go through one LocationListenerAdapter running on its own handler thread.
 * requestLocationUpdatesInternal stores that adapter, and removeLocationUpdatesInternal
 * unregisters and stops it.
 */
package com.taltatia.common.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

/**
 * Helper class that deals with everything concerning the location.
 * This is a wrapper around {@link LocationManager}.
 * If the user has selected a custom location, it is used instead of the device location.
 */
public class StandardLocationHelper extends AbstractLocationHelper {

    /**
     * Non-null only between a request for updates and the matching removal.
     */
    private LocationListenerAdapter mLocationListenerAdapter;

    protected StandardLocationHelper(Context context, LocationPreferences locationPreferences) {
        super(context, locationPreferences);
    }

    @Override
    public boolean isAutomaticLocationAvailable() {
        // True when at least one provider has a cached last-known fix. No new fix is requested.
        return findDeviceLocation() != null;
    }

    @Override
    public boolean addObserver(GoogleApiClient.ConnectionCallbacks observer) {
        // do nothing
        return false;
    }

    @Override
    protected void initUserLocation() {
        UserLocation location = mLocationPreferences.getSelectedCustomLocation();
        if (location == null) {
            // default, we don't have a user set location, update the device location
            location = getLatestDeviceLocationSync();
            if (location != null) {
                // Records the source: RealLocation for a device fix, CustomLocation for the user's
                // choice, and null when neither is available.
                mLocationMechanisim = "RealLocation";
            } else {
                mLocationMechanisim = null;
            }
        } else {
            mLocationMechanisim = "CustomLocation";
        }
        // Reached with null too, when neither source yields a location.
        setUserLocation(location);
    }

    @Override
    protected UserLocation findDeviceLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // Every provider is queried, and the fix with the latest timestamp wins.
        List<String> matchingProviders = locationManager.getAllProviders();
        Location bestResult = null;
        // Long.MIN_VALUE lets any fix beat the starting value.
        long bestTime = Long.MIN_VALUE;
        for (String provider : matchingProviders) {
            Location thisLocation = null;
            try {
                thisLocation = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // location permission was denied
            }

            // Providers that threw or had no fix are skipped, so the search still finishes.
            if (thisLocation != null) {

                long time = thisLocation.getTime();

                // GPS-cached positions with a timestamp in the future are set back by one day
                if (thisLocation.getProvider().equals(LocationManager.GPS_PROVIDER)
                        && time > System.currentTimeMillis() ) {
                    // Example: a GPS fix stamped one hour ahead is moved to 23 hours ago, so a
                    // current network fix can outrank it.
                    time -= 86400000L;
                }

                if (time > bestTime) {
                    bestTime = time;
                    bestResult = thisLocation;
                }
            }
        }

        // Only the coordinates are kept. Street becomes the literal "unknown", and postal code and
        // city stay empty.
        return bestResult != null ? new UserLocation(bestResult.getLatitude(), bestResult.getLongitude(), "unknown", "", "") : null;
    }

    @Override
    protected void requestLocationUpdatesInternal(final OnLocationUpdateListener locationUpdateListener, float minDistanceMeters,
                                          long minTimeMillis) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        Criteria locationCriteria = new Criteria();
        // NO_REQUIREMENT lets LocationManager choose any provider.
        locationCriteria.setAccuracy(Criteria.NO_REQUIREMENT);

        mLocationListenerAdapter = new LocationListenerAdapter(locationUpdateListener, mContext);
        // Updates are delivered on the looper returned by startHandlerThread, not on the caller's
        // thread.
        locationManager.requestLocationUpdates(minTimeMillis, minDistanceMeters, locationCriteria, mLocationListenerAdapter,
                mLocationListenerAdapter.startHandlerThread());

    }

    @Override
    protected void removeLocationUpdatesInternal() {
        // Calling this without an active request, or a second time, does nothing because the field
        // is cleared after use.
        if (mLocationListenerAdapter!=null) {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(mLocationListenerAdapter);
            // Stops the handler thread started in requestLocationUpdatesInternal, once the
            // listener has been unregistered.
            mLocationListenerAdapter.stopLooper();
            mLocationListenerAdapter = null;
        }
    }
}
