/*
 * Read-only UserSettings backed by the app's default SharedPreferences file, which is separate
 * from the main_prefs file used by SharedPreferencesStorage.
 */
package com.taltatia.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserSettingsSharedPreferences implements UserSettings {

    private SharedPreferences mSharedPreferences;

    public UserSettingsSharedPreferences(Context context) {
        mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
    }

    @Override
    public int readIntValue(String key) {
        // A missing int reads as 0 here, whereas SharedPreferencesStorage returns -1.
        return mSharedPreferences.getInt(key, 0);
    }

    @Override
    public boolean readBooleanValue(String key) {
        // A missing boolean defaults to true, while SharedPreferencesStorage defaults to false.
        return mSharedPreferences.getBoolean(key, true);
    }

    @Override
    public String readStringValue(String key) {
        return mSharedPreferences.getString(key, null);
    }
}
