package com.taltatia.common.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationListener;

/**
 * Adapts Google Play Services location callbacks to an {@link OnLocationUpdateListener}.
 */
public class GoogleLocationListenerAdapter implements LocationListener {

    /**
     * Holds the listener only weakly; see LocationAdapterDelegate.
     */
    private LocationAdapterDelegate mDelegate;

    public GoogleLocationListenerAdapter(OnLocationUpdateListener locationUpdateListener, Context context) {
        mDelegate = new LocationAdapterDelegate(locationUpdateListener, context);
    }

    @Override
    public void onLocationChanged(Location location) {
        mDelegate.changeLocation(location);
    }

    /**
     * Starts a handler thread and returns its looper, on which location updates are delivered.
     */
    public Looper startHandlerThread() {
        // Each call starts a new thread, and stopLooper quits only the most recent one.
        return mDelegate.startHandlerThread();
    }

    /**
     * Stops the looper of the handler thread.
     */
    public void stopLooper() {
        mDelegate.stopLooper();
    }
}
