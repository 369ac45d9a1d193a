package com.taltatia.common.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.network.BasicConfig;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Delegate class to get user location on device. This class will be used by implementing classes
 */

public class LocationAdapterDelegate {

    @Inject
    LocationHelper mLocationHelper;

    private HandlerThread mHandlerThread;
    private WeakReference<OnLocationUpdateListener> mDedicatedLocationListener;
    private Context mContext;

    LocationAdapterDelegate(OnLocationUpdateListener locationUpdateListener, Context context) {
        // Weak, so updates stop silently once the listener is garbage-collected.
        mDedicatedLocationListener = new WeakReference<>(locationUpdateListener);
        // The application context keeps an Activity from being retained by this delegate.
        mContext = context.getApplicationContext();
        // Must run here, because changeLocation reads mLocationHelper.
        CommonDependencyInjection.getComponent(mContext).inject(this);
    }

    /**
     * Geocodes the new device location and updates the dedicated listener
     * that this wraps.
     */
    void changeLocation(Location location) {
        // Runs on the location handler thread, so the blocking geocode stays off the main thread.
        final UserLocation updatedLocation = new UserLocation(
                location.getLatitude(),
                location.getLongitude(),
                "",
                "",
                "");

        LocationFormatter locationHelper = new LocationFormatter(mContext, BasicConfig.isMetricSystemWithNullCheck());
        locationHelper.geocodeAddressForLocation(updatedLocation);

        final OnLocationUpdateListener locationUpdateListener = mDedicatedLocationListener.get();

        if (locationUpdateListener != null) {
            // Reads and writes of the shared user location happen on the main thread.
            Handler uiHandler = new Handler(mContext.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Check if we have valid data before updating the reference location of the app
                    final UserLocation currentLocation = mLocationHelper.getUserLocation();

                    // Only a first or a significantly different fix replaces the location and
                    // notifies the listener.
                    if(currentLocation == null || updatedLocation.isSignificantlyDifferent(currentLocation)) {
                        mLocationHelper.setUserLocation(updatedLocation);
                        locationUpdateListener.onLocationChanged(updatedLocation);
                    }
                }
            });
        }
    }

    /**
     * Starts a handler thread and returns its looper, on which location updates are delivered.
     */
    Looper startHandlerThread() {
        mHandlerThread = new HandlerThread("LocationHandlerThread");
        mHandlerThread.start();
        return mHandlerThread.getLooper();
    }

    /**
     * Stops the looper of the handler thread.
     */
    void stopLooper() {
        if (mHandlerThread != null) {
            // quit() drops any messages still queued on that thread.
            mHandlerThread.quit();
        }
    }
}
