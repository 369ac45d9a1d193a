package com.taltatia.common.location;

import android.app.PendingIntent;
import android.location.Address;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;

import java.util.List;

/**
 * LocationModule picks the implementation. Its state is shared app-wide as a singleton.
 */
public interface LocationHelper {

    /**
     * Allows other classes to request the user's location if available. If it has not been set
     * or there is any problem getting the location, the user location will be null.
     * Callers should check if the user location is null
     * and act appropriately in those cases.
     */
    UserLocation getUserLocation();

    /**
     * Persists the current user location and selects it if the write succeeds.
     */
    void addUserLocationToPreference();

    void setUserLocation(Address address);

    /**
     * Sets the location in memory only.
     */
    void setUserLocation(UserLocation userLocation);

    /**
     * True when a location is held in memory or a device location has been stored.
     */
    boolean isUserLocationInitialized();

    /**
     * This method queries the location providers for the user's location. Should be
     * run from a thread different than the main thread.
     * If a device location is found, it is stored as the last known device location;
     * otherwise the last known device location is returned.
     *
     * @return the current device location
     */
    UserLocation getLatestDeviceLocationSync();

    /**
     * Retrieves the user location as HTTP GET parameters.
     */
    String getLocationParams() throws LocationNotSetException;

    /**
     * Returns an empty string when no user location is known. Units follow the metric setting.
     */
    String getPrettyDistanceToLocation(double lat, double lng);

    /**
     * Whether a device location can currently be obtained without user input.
     */
    boolean isAutomaticLocationAvailable();

    /**
     * Registers the given geofences with Google Play services, which will fire the given
     * PendingIntent on geofence transitions.
     * <p/>
     * This method returns `null` when Google Play services location is not used
     * or the list of geofences is empty.
     *
     * @return the {@link com.google.android.gms.common.api.PendingResult pending result} of the request
     */
    PendingResult<Status> addGeofences(List<Geofence> geofenceList, PendingIntent geofencePendingIntent);

    /**
     * Notifies Google Play services that it no longer needs to monitor the geofences with the
     * given ids.
     * <p/>
     * This method returns `null` when Google Play services location is not used
     * or the list of ids is empty.
     *
     * @return the {@link PendingResult pending result} of the request
     */
    PendingResult<Status> removeGeofences(List<String> pendingIntentIds);

    /**
     * Sets up the onLocationUpdateListener to listen for notifications of the user's
     * location. The minimum distance and maximum frequency properties determine how often
     * location updates will be sent based on the device movement and time elapsed since the
     * last location update, respectively.
     */
    void requestLocationUpdates(OnLocationUpdateListener onLocationUpdateListener, float minDistanceThreshold, long maxFrequency);

    /**
     * Removes the listener and callbacks of the device location updates.
     */
    void removeLocationUpdates();

    /**
     * @return current location mechanism used to fetch the user location. Either RealLocation,
     * CustomLocation or null.
     */
    String getLocationMechanism();

    /**
     * Set the selected custom location with the location chosen by user from location preference
     * @param locationIndex index of preference item that was selected by user after pressing OK
     * @return true, if the selected custom location updated
     */
    boolean setSelectedCustomLocation(int locationIndex);

    /**
     * Allows other classes to be notified with the connection status of Google Play Services.
     * Added observers are notified when Play Services connect or the connection is suspended.
     * <p/>
     * It will only add an observer to the collection if Play Services are not available.
     * <p/>
     * This method returns false if Play Services are available.
     *
     * @param connectionCallbacks the {@link GoogleApiClient.ConnectionCallbacks connection callback}
     * @return true if observers was added, false otherwise
     */
    boolean addObserver(GoogleApiClient.ConnectionCallbacks connectionCallbacks);
}
