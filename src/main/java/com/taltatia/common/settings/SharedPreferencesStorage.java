/*
 * Implements SettingsStorage on one Android SharedPreferences file named by PREFS_NAME, opened in
 * private mode in the constructor. Each save or removal gets a new Editor through getEditor(),
 * changes one key and commits synchronously; saveLongValueAsync is the one save that uses apply()
 * instead. Reads fall back to the DEFAULT_ constants when a key is missing, so a stored -1 reads
 * the same as an absent int unless contains() is checked.
 */
package com.taltatia.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesStorage implements SettingsStorage {

    public static final String PREFS_NAME = "main_prefs";

    /**
     * These are the fallbacks for the single-argument reads: -1 for numeric types, false for
     * booleans, and null for strings and string sets.
     */
    public static final int DEFAULT_INT = -1;
    public static final long DEFAULT_LONG = -1L;
    public static final float DEFAULT_FLOAT = -1f;
    public static final boolean DEFAULT_BOOLEAN = false;
    public static final String DEFAULT_STRING = null;
    public static final Set<String> DEFAULT_STRING_SET = null;

    /**
     * Opened once in the constructor and shared by every read and by getEditor().
     */
    private SharedPreferences mSharedPreferences;

    public SharedPreferencesStorage(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    @Override
    public void saveIntValue(String key, int value) {
        // commit() blocks until the write reaches disk and returns a success flag, which is
        // ignored here.
        getEditor().putInt(key, value).commit();
    }

    @Override
    public void saveLongValue(String key, long value) {
        getEditor().putLong(key, value).commit();
    }

    @Override
    public void saveLongValueAsync(String key, long value) {
        // apply() updates memory at once and writes to disk in the background, so it returns
        // sooner but reports no failure.
        getEditor().putLong(key, value).apply();
    }

    @Override
    public void saveFloatValue(String key, float value) {
        getEditor().putFloat(key, value).commit();
    }

    @Override
    public void saveBooleanValue(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    @Override
    public void saveStringValue(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    @Override
    public void saveStringSetValue(String key, Set<String> value) {
        getEditor().putStringSet(key, value).commit();
    }

    @Override
    public int readIntValue(String key) {
        return mSharedPreferences.getInt(key, DEFAULT_INT);
    }

    @Override
    public long readLongValue(String key) {
        return mSharedPreferences.getLong(key, DEFAULT_LONG);
    }

    @Override
    public float readFloatValue(String key) {
        return mSharedPreferences.getFloat(key, DEFAULT_FLOAT);
    }

    @Override
    public boolean readBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, DEFAULT_BOOLEAN);
    }

    @Override
    public boolean readBooleanValue(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    @Override
    public String readStringValue(String key) {
        return mSharedPreferences.getString(key, DEFAULT_STRING);
    }

    @Override
    public Set<String> readStringSetValue(String key) {
        return mSharedPreferences.getStringSet(key, DEFAULT_STRING_SET);
    }

    @Override
    public boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }

    @Override
    public void deleteValue(String key) {
        getEditor().remove(key).commit();
    }

    @Override
    public void clear() {
        getEditor().clear().commit();
    }

    /**
     * A new Editor is returned on each call, so every save commits only its own single change.
     */
    private SharedPreferences.Editor getEditor() {
        return mSharedPreferences.edit();
    }
}
