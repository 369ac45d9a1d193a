package com.taltatia.common.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

/**
 * Adapts {@link android.location.LocationManager} callbacks to an {@link OnLocationUpdateListener}.
 */
public class LocationListenerAdapter implements LocationListener {

    private LocationAdapterDelegate mDelegate;

    public LocationListenerAdapter(OnLocationUpdateListener locationUpdateListener, Context context) {
        mDelegate = new LocationAdapterDelegate(locationUpdateListener, context);
    }

    @Override
    public void onLocationChanged(Location location) {
        mDelegate.changeLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Starts a handler thread and returns its looper, on which location updates are delivered.
     */
    public Looper startHandlerThread() {
        return mDelegate.startHandlerThread();
    }

    /**
     * Stops the looper of the handler thread.
     */
    public void stopLooper() {
        mDelegate.stopLooper();
    }
}
