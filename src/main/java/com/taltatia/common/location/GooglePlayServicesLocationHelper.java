/*
 * Looks up the device location through the Google Play Services fused provider and falls back to a
 * StandardLocationHelper whenever the client is suspended, fails to connect or cannot connect on
 * demand. The constructor builds the client with this object as its connection callbacks and
 * starts connecting. onConnected then resolves the initial user location on a new thread,
 * registers any update request made before the connection and forwards the event to observers.
 * Update requests keep a LocationRequest and a listener adapter and are registered with the fused
 * API only while connected, with callbacks delivered on a dedicated handler thread.
 */
package com.taltatia.common.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayServicesLocationHelper extends AbstractLocationHelper implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Google Play Services client.
     */
    private GoogleApiClient mLocationClient;

    /**
     * Non-null means the fallback helper is in use; findDeviceLocation and
     * isAutomaticLocationAvailable check it before touching the client, and onConnected clears it.
     */
    private AbstractLocationHelper mLocationHelperCallback;

    /**
     * Records whether the stored request and listener are registered with the fused API, so
     * onConnected registers them only once; reset when updates are removed while connected.
     */
    private boolean mIsUpdatesRequestsInitialized = false;
    private LocationRequest mUpdatesLocationRequest;

    private GoogleLocationListenerAdapter mLocationUpdatesListener;

    /**
     * False until the first onConnected, and set false again on suspension or on a failed
     * connection.
     */
    private boolean mIsGooglePlayServicesAvailable;

    /**
     * Nothing in this class removes an observer, so each one receives every later connect and
     * suspend event.
     */
    private final List<GoogleApiClient.ConnectionCallbacks> mObservers = new ArrayList<>();

    protected GooglePlayServicesLocationHelper(Context context, LocationPreferences locationPreferences) {
        super(context, locationPreferences);
        mLocationClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        // Runs only after the client is built, because initUserLocation reads the client's
        // connection state.
        initUserLocation();
    }

    @Override
    public void onConnected(Bundle bundle) {
        mLocationHelperCallback = null;
        mIsGooglePlayServicesAvailable = true;

        // May call getLatestDeviceLocationSync, which geocodes synchronously, so it runs off the
        // main thread that delivers this callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initUserLocationHelper();
            }
        }).start();
        // A request made before connecting only stored its request and listener, so it is
        // registered here; the flag stays true across a suspension, so a reconnect does not
        // register it again.
        if (!mIsUpdatesRequestsInitialized && mLocationUpdatesListener != null) {
            initLocationRequests();
        }

        for (GoogleApiClient.ConnectionCallbacks connectionCallbacks : mObservers) {
            connectionCallbacks.onConnected(bundle);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Unlike initCallback, this fallback is not initialised with initUserLocation.
        mLocationHelperCallback = new StandardLocationHelper(mContext, mLocationPreferences);
        mIsGooglePlayServicesAvailable = false;

        for (GoogleApiClient.ConnectionCallbacks connectionCallbacks : mObservers) {
            connectionCallbacks.onConnectionSuspended(i);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Observers are not told about a failed connection; only the fallback is installed.
        initCallback();
    }

    protected void initUserLocation() {

        // Connecting only starts when the client is idle, and the outcome arrives later in
        // onConnected or onConnectionFailed, so the mechanism chosen below rests on stored
        // preferences alone.
        if (!mLocationClient.isConnected() && !mLocationClient.isConnecting()) {
            mLocationClient.connect();
        }

        UserLocation customLocation = mLocationPreferences.getSelectedCustomLocation();

        if ( customLocation == null ) {

            if (mLocationPreferences.getLastKnownDeviceLocation() != null) {
                mLocationMechanisim = LOCATION_MECHANISM_REAL_LOCATION;
            } else {
                mLocationMechanisim = null;
            }

        } else {
            mLocationMechanisim = LOCATION_MECHANISM_CUSTOM_LOCATION;
        }
    }

    protected void requestLocationUpdatesInternal(OnLocationUpdateListener locationUpdateListener, float minDistanceThreshold, long maxFrequency) {

        // Smallest displacement is in meters and the interval in milliseconds, e.g. the defaults
        // in AbstractLocationHelper of 50 m and 60000 ms.
        mUpdatesLocationRequest = new LocationRequest();
        mUpdatesLocationRequest.setSmallestDisplacement(minDistanceThreshold);
        mUpdatesLocationRequest.setInterval(maxFrequency);

        mLocationUpdatesListener = new GoogleLocationListenerAdapter(locationUpdateListener, mContext);
        // If the client is not connected yet, onConnected performs the registration later.
        if (mLocationClient.isConnected()) {
            initLocationRequests();
        }
    }

    protected void removeLocationUpdatesInternal() {
        // When not connected, the listener is dropped, so a later onConnected does not register it.
        if (mLocationUpdatesListener != null && mLocationClient.isConnected()) {
            // The handler thread is quit before unregistering, and the flag is reset so a later
            // request registers again.
            mLocationUpdatesListener.stopLooper();
            LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, mLocationUpdatesListener);
            mLocationUpdatesListener = null;
            mIsUpdatesRequestsInitialized = false;
        } else {
            mLocationUpdatesListener = null;
        }
    }

    @Override
    public PendingResult<Status> addGeofences(List<Geofence> geofences, PendingIntent pendingIntent) {
        // An empty list returns null without touching the client, as the interface documents.
        return geofences.size() > 0 ?
                LocationServices.GeofencingApi.addGeofences(mLocationClient, geofences, pendingIntent) :
                null;
    }

    @Override
    public PendingResult<Status> removeGeofences(List<String> pendingIntentIds) {
        return pendingIntentIds.size() > 0 ?
                LocationServices.GeofencingApi.removeGeofences(mLocationClient, pendingIntentIds) :
                null;

    }

    @Override
    public boolean isAutomaticLocationAvailable() {
        if (mLocationClient == null) {
            initUserLocation();
        }

        boolean locationAvailable;
        // The fused provider is used only when no fallback is set and the client is connected;
        // otherwise a new fallback is created on every call and Play Services are marked
        // unavailable.
        if (mLocationHelperCallback == null && mLocationClient.isConnected()) {
            //a non-null last location means the user has not turned off location services explicitly
            locationAvailable = LocationServices.FusedLocationApi.getLastLocation(mLocationClient) != null;
        } else {
            initCallback();
            locationAvailable = mLocationHelperCallback.isAutomaticLocationAvailable();
        }

        return locationAvailable;
    }

    /**
     * Allows other classes to be notified with the connection status of Google Play Services
     */
    public boolean addObserver(final GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        boolean result = false;

        // Returns false and stores nothing once onConnected has marked Play Services available.
        if (!isGooglePlayServicesAvailable()) {
            mObservers.add(connectionCallbacks);
            result = true;
        }

        return result;
    }

    public boolean isGooglePlayServicesAvailable() {
        return mIsGooglePlayServicesAvailable;
    }

    @Override
    protected UserLocation findDeviceLocation() {
        UserLocation result = null;
        // A connected client gives its last location at once; otherwise blockingConnect waits on
        // the calling thread for a connection, and if that fails the fallback helper's lookup is
        // used.
        if (mLocationHelperCallback == null && mLocationClient != null && mLocationClient.isConnected()) {
            Location bestResult = LocationServices.FusedLocationApi.getLastLocation(mLocationClient);
            result = convert(bestResult);
        } else {
            // A successful blocking connect uses Play Services even when a fallback was installed
            // earlier, and leaves that fallback field set.
            if (mLocationClient != null && mLocationClient.blockingConnect().isSuccess()) {
                Location bestResult = LocationServices.FusedLocationApi.getLastLocation(mLocationClient);
                result = convert(bestResult);
            } else {
                initCallback();
                result = mLocationHelperCallback.findDeviceLocation();
            }
        }

        return result;
    }

    private UserLocation convert(Location bestResult) {
        UserLocation result = null;

        // A null position stays null; otherwise the address line is the placeholder "unknown" and
        // postal code and city stay empty until getLatestDeviceLocationSync geocodes it.
        if(bestResult != null) {
            result = new UserLocation(
                    bestResult.getLatitude(),
                    bestResult.getLongitude(),
                    "unknown",
                    "",
                    "");
        }

        return result;
    }

    private void initCallback() {
        // Creates a fresh fallback on each call, initialises it and marks Play Services
        // unavailable.
        mLocationHelperCallback = new StandardLocationHelper(mContext, mLocationPreferences);
        mLocationHelperCallback.initUserLocation();
        mIsGooglePlayServicesAvailable = false;
    }

    private void initUserLocationHelper() {
        // Runs on the thread started in onConnected and only when no location is known yet: a
        // stored custom location wins, otherwise a synchronous device lookup is used, and a null
        // device result is still set and clears the mechanism.
        if (getUserLocation() == null){

            UserLocation customLocation = mLocationPreferences.getSelectedCustomLocation();
            if (customLocation == null) {
                UserLocation currentLocation = getLatestDeviceLocationSync();

                if (currentLocation != null) {
                    mLocationMechanisim = LOCATION_MECHANISM_REAL_LOCATION;
                } else {
                    mLocationMechanisim = null;
                }
                setUserLocation(currentLocation);
            } else {
                setUserLocation(customLocation);
                mLocationMechanisim = LOCATION_MECHANISM_CUSTOM_LOCATION;
            }

        }
    }

    private void initLocationRequests() {
        // Needs requestLocationUpdatesInternal to have set the request and listener first;
        // startHandlerThread creates a new handler thread whose looper receives the fused
        // callbacks, and removeLocationUpdatesInternal quits it.
        mIsUpdatesRequestsInitialized = true;
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mLocationClient, mUpdatesLocationRequest, mLocationUpdatesListener,
                mLocationUpdatesListener.startHandlerThread()
        );
    }

}
