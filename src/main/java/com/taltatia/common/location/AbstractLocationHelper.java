/*
 * Holds the location logic shared by LocationHelper implementations: an in-memory user location
 * backed by LocationPreferences, which keep a list of custom locations, a selected index and the
 * last known device location. Subclasses supply the device lookup and update registration through
 * the abstract hooks. This class decides which source wins in getUserLocation, reverse geocodes
 * and stores device positions, and formats distances. It skips update requests and removals while
 * a custom location is selected, meaning any index other than -1. Geofencing is left to subclasses
 * that override it, and the base versions return null.
 */
package com.taltatia.common.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Address;

import com.taltatia.common.network.BasicConfig;
import com.taltatia.common.utils.DistanceCalculator;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class AbstractLocationHelper implements LocationHelper {

    public static final String LOCATION_MECHANISM_CUSTOM_LOCATION = "CustomLocation";
    public static final String LOCATION_MECHANISM_REAL_LOCATION = "RealLocation";

    /**
     * Set by subclasses to one of the two mechanism constants or to null, and returned unchanged
     * by getLocationMechanism.
     */
    protected String mLocationMechanisim;

    protected LocationPreferences mLocationPreferences;
    protected Context mContext;
    /**
     * In-memory location that takes priority over every stored source in getUserLocation; null
     * until it is set or until a stored custom location is loaded into it.
     */
    private UserLocation mUserLocation = null;

    private DistanceCalculator mDistanceCalculator = new DistanceCalculator();

    /** how far (in meter) should the device move to trigger location updates **/
    public static final float LOCATION_UPDATES_DISTANCE_THRESHOLD = 50;

    /** the max frequency (in millis) in which location updates will be sent **/
    public static final long LOCATION_UPDATES_MAX_FREQUENCY = 60000;

    /**
     * Duration (in millis) for which a geofence stays registered. Currently 7 days.
     */
    public static final long GEOFENCE_EXPIRATION_TIME = 7 * AbstractLocationHelper.TIME_DAY;

    /**
     * Time constant for a day in millis
     */
    public static final int TIME_DAY = 1000 * 60 * 60 * 24;

    /**
     * Only stores its arguments and starts nothing; the Play Services subclass calls
     * initUserLocation itself once its client exists.
     */
    protected AbstractLocationHelper(Context context, LocationPreferences locationPreferences) {
        mContext = context;
        mLocationPreferences = locationPreferences;
    }

    /**
     * findDeviceLocation returns a fresh device position or null, and in the Play Services
     * subclass it may block while connecting, so its callers run off the main thread.
     */
    protected abstract void initUserLocation();
    protected abstract UserLocation findDeviceLocation();

    protected abstract void requestLocationUpdatesInternal(
            OnLocationUpdateListener locationUpdateListener, float minDistanceThreshold, long maxFrequency
    );
    protected abstract void removeLocationUpdatesInternal();

    @Override
    public void addUserLocationToPreference() {
        // After a successful save, the new entry is selected through indexOf, which returns the
        // first equal entry; if an equal location was already stored, that earlier index is
        // selected.
        ArrayList<UserLocation> locationsPrefs = mLocationPreferences.getUserLocationPreference();
        locationsPrefs.add(mUserLocation);
        boolean persisted = mLocationPreferences.setUserLocationPreference(locationsPrefs);
        if (persisted) {
            // If successfully added to preference,
            //set this new added location as selected location
            setSelectedCustomLocation(locationsPrefs.indexOf(mUserLocation));
        }
    }

    @Override
    public UserLocation getUserLocation() {
        UserLocation currentLocation;

        // Priority is the in-memory location, then the stored custom location when the selected
        // index is 0 or more, then the last known device location, which may be null. A custom
        // location read here is cached in memory, so later calls skip the preference lookup.
        currentLocation = mLocationPreferences.getLastKnownDeviceLocation();
        if (mUserLocation != null) {
            currentLocation = mUserLocation;
        } else if (mLocationPreferences.getSelectedCustomLocationIndex() >= 0) {
            currentLocation = mLocationPreferences.getSelectedCustomLocation();
            mUserLocation = currentLocation;
        } else if (currentLocation == null) {
            currentLocation = null;
        }
        return currentLocation;
    }

    @Override
    public void setUserLocation(Address address) {
        UserLocation location = new UserLocation(
                address.getLatitude(),
                address.getLongitude(),
                address.getAddressLine(0),
                address.getPostalCode(),
                address.getLocality()
        );

        setUserLocation(location);
    }

    @Override
    public void setUserLocation(UserLocation userLocation) {

        // Only replaces the in-memory value and persists nothing, so it lasts for this helper
        // object's lifetime.
        mUserLocation = userLocation;

        Timber.i("Set new user location: %s", userLocation);
    }

    @Override
    public boolean isUserLocationInitialized() {
        // A selected custom location that has not yet been loaded into memory does not count here.
        boolean result = false;
        if (mUserLocation != null || mLocationPreferences.getLastKnownDeviceLocation() != null) {
            result = true;
        }

        return result;
    }

    @Override
    public UserLocation getLatestDeviceLocationSync() {
        // A found position is reverse geocoded before it is stored, so the saved last known
        // location carries its address line, city and postal code whenever the geocoder finds
        // them.
        UserLocation result = findDeviceLocation();
        if (result == null) {
            // No device location found, fall back to the last known one
            result = mLocationPreferences.getLastKnownDeviceLocation();
        } else {
            LocationFormatter locationHelper = new LocationFormatter(mContext,
                    BasicConfig.isMetricSystemWithNullCheck());
            locationHelper.geocodeAddressForLocation(result);
            mLocationPreferences.setLastKnownDeviceLocation(result);
        }
        return result;
    }

    @Override
    public String getLocationParams() throws LocationNotSetException {
        UserLocation location = getUserLocation();
        String locationParams;
        // A null location from getUserLocation makes getUrlParams throw NullPointerException,
        // which is turned into the checked LocationNotSetException for callers.
        try {
            locationParams = location.getUrlParams();
        } catch (NullPointerException e) {
            throw new LocationNotSetException("The user location has not been set");
        }

        return locationParams;
    }

    @Override
    public String getPrettyDistanceToLocation(double lat, double lng) {
        String prettyDistance = "";

        // Without any known location the result stays an empty string.
        UserLocation location = getUserLocation();
        if (location != null) {
            double locationDistance = mDistanceCalculator.calculateDistance(location.getLatitude(),
                    location.getLongitude(), lat, lng);
            boolean isMetricSystem = BasicConfig.isMetricSystemWithNullCheck();
            // The factor turns kilometres into miles, e.g. 10 km becomes about 6.21, which
            // LocationFormatter then prints with the mile unit and US number format.
            if (!isMetricSystem) {
                // No metric system -> convert kilometer to miles
                locationDistance = locationDistance * 0.6213709712028503;
            }
            LocationFormatter locationHelper = new LocationFormatter(mContext, isMetricSystem);
            prettyDistance = locationHelper.getPrettyDistance(locationDistance);
        }

        return prettyDistance;
    }

    @Override
    public PendingResult<Status> addGeofences(List<Geofence> geofences, PendingIntent pendingIntent) {
        // The Play Services subclass overrides this method, so this body only runs for other
        // helpers and gives them null.
        if (this instanceof GooglePlayServicesLocationHelper) {
            return addGeofences(geofences, pendingIntent);
        }

        return null;
    }

    @Override
    public PendingResult<Status> removeGeofences(List<String> pendingIntentIds) {
        // As with addGeofences, only helpers that do not override this method reach this body,
        // which returns null.
        if (this instanceof GooglePlayServicesLocationHelper) {
            return removeGeofences(pendingIntentIds);
        }
        return null;
    }

    @Override
    public void requestLocationUpdates(
            OnLocationUpdateListener onLocationUpdateListener, float minDistanceThreshold, long maxFrequency
    ) {
        // Don't request location updates if there is any custom location set
        if (mLocationPreferences.getSelectedCustomLocationIndex() == -1) {
            requestLocationUpdatesInternal(onLocationUpdateListener, minDistanceThreshold, maxFrequency);
        }
    }

    @Override
    public void removeLocationUpdates() {
        // Uses the same -1 check as requestLocationUpdates, so updates are only removed while no
        // custom location is selected.
        if (mLocationPreferences.getSelectedCustomLocationIndex() == -1) {
            removeLocationUpdatesInternal();
        }
    }

    @Override
    public boolean setSelectedCustomLocation(int locationIndex) {
        // Updates are removed before the new index is persisted, while the stored index still
        // reflects the previous selection; removeLocationUpdates acts only when that index is -1.
        removeLocationUpdates();
        return mLocationPreferences.persistCustomLocation(locationIndex);
    }

    @Override
    public String getLocationMechanism() {
        return mLocationMechanisim;
    }
}
