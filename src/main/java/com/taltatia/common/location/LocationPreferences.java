/*
 * Persists the user's custom locations, the index of the selected one, and the last known device
 * location. The custom list lives in its own SharedPreferences file, with each entry stored under
 * its list position as the key ("0", "1", ...) and holding UserLocation.serialize() output. The
 * selection index lives in a second file, and the last device location goes through
 * SettingsStorage. getSelectedCustomLocation reads the index, then the list, and resets the index
 * to CURRENT_LOCATION_ID when it no longer points into the list.
 */
package com.taltatia.common.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltatia.common.settings.SettingsStorage;

import java.util.ArrayList;
import java.util.Map;

/**
 * This LocationPreferences class is used for persisting the Location preferences to the
 * {@link SharedPreferences}
 */
public class LocationPreferences {

    /**
     * Sentinel index meaning no custom location is selected and the device location is used.
     * Indexes of 0 or more refer to the stored custom list.
     */
    public static final int CURRENT_LOCATION_ID = -1;

    private Context mContext;

    private SettingsStorage mSettingsStorage;

    public static final String PREFS_USER_LOCATION_NAME = "kaufDA UserLocation Prefs";
    public static final String PREFS_USER_LOCATION_OPTIONS = "kaufDA UserLocation Options";
    public static final String PREFS_OPTION_SELECTED_LOCATION = "selectedLocation";
    private static final String PREF_LAST_KNOWN_LOCATION = "lastLocation";

    public LocationPreferences(Context context, SettingsStorage settingsStorage) {
        mContext = context;
        mSettingsStorage = settingsStorage;
    }

    /**
     * @param locationList The list of {@link UserLocation}
     */
    public boolean setUserLocationPreference(ArrayList<UserLocation> locationList) {
        boolean saved = false;
        // With a null context nothing is written and false is returned.
        if (mContext != null) {
            SharedPreferences settings = mContext.getSharedPreferences(PREFS_USER_LOCATION_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Clearing first removes entries beyond the new list's size, so a shorter list leaves
            // no stale keys for the reader to pick up.
            editor.clear();
            int numLocations = locationList.size();
            for (int i = 0; i < numLocations; i++) {
                String data = locationList.get(i).serialize();
                editor.putString(Integer.toString(i), data);
            }
            // commit() writes synchronously and reports success, which becomes the return value.
            saved = editor.commit();
        }
        return saved;
    }

    /**
     * @return the list of {@link UserLocation}
     */
    public ArrayList<UserLocation> getUserLocationPreference() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_USER_LOCATION_NAME, Context.MODE_PRIVATE);
        ArrayList<UserLocation> list = new ArrayList<>();
        @SuppressWarnings("unchecked")
        Map<String, String> locations = (Map<String, String>) prefs.getAll();
        // Keys are read as "0" to size-1, matching what setUserLocationPreference writes. For
        // example, two saved entries give a map of size 2, so keys "0" and "1" are read in order.
        int length = locations.size();
        for (int i = 0; i < length; i++) {
            String coordinateString = locations.get(Integer.toString(i));
            list.add(new UserLocation(coordinateString));
        }
        return list;
    }

    /**
     * @return selected custom location index or CURRENT_LOCATION_ID if the device location is used
     */
    public int getSelectedCustomLocationIndex() {
        // Returns CURRENT_LOCATION_ID when no index has been stored yet.
        return mContext.getSharedPreferences(PREFS_USER_LOCATION_OPTIONS, Context.MODE_PRIVATE).getInt(PREFS_OPTION_SELECTED_LOCATION, CURRENT_LOCATION_ID);
    }

    /**
     * @return selected custom location or null if the device location is used
     */
    public UserLocation getSelectedCustomLocation() {
        int selectedLocation = getSelectedCustomLocationIndex();
        // Negative indexes, including CURRENT_LOCATION_ID, skip straight to returning null.
        if (selectedLocation >= 0) {
            ArrayList<UserLocation> customLocations = getUserLocationPreference();
            // Example: index 2 with two stored locations fails size() > 2, so the selection is
            // reset and null is returned.
            if (!customLocations.isEmpty() && customLocations.size() > selectedLocation) {
                return customLocations.get(selectedLocation);
            } else {
                //reset selection to device location because the custom locations are probably deleted
                persistCustomLocation(CURRENT_LOCATION_ID);
            }
        }

        return null;
    }

    /**
     * Returns false when the context is null or the commit fails.
     */
    boolean persistCustomLocation(int selectedLocation) {
        boolean saved = false;
        if (mContext != null) {
            SharedPreferences settings = mContext.getSharedPreferences(PREFS_USER_LOCATION_OPTIONS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(PREFS_OPTION_SELECTED_LOCATION, selectedLocation);
            saved = editor.commit();
        }

        return saved;
    }


    UserLocation getLastKnownDeviceLocation() {
        String serializedLocation = mSettingsStorage.readStringValue(PREF_LAST_KNOWN_LOCATION);
        // A null or empty stored string yields null instead of a parse attempt.
        return TextUtils.isEmpty(serializedLocation) ? null : new UserLocation(serializedLocation);
    }

    void setLastKnownDeviceLocation(UserLocation location) {
        // location must not be null, because serialize() is called on it.
        mSettingsStorage.saveStringValue(PREF_LAST_KNOWN_LOCATION, location.serialize());
    }

}
