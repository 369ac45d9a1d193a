/*
 * Key-value storage contract for int, long, float, boolean, string and string-set values, with
 * existence checks, single-key deletion and a full clear. SharedPreferencesStorage implements it,
 * and SettingsModule binds the interface to that class.
 */
package com.taltatia.common.settings;

import java.util.Set;

public interface SettingsStorage {

    void saveIntValue(String key, int value);

    void saveLongValue(String key, long value);

    /**
     * Long is the only type with an async save; every other save here is synchronous in
     * SharedPreferencesStorage.
     */
    void saveLongValueAsync(String key, long value);

    void saveFloatValue(String key, float value);

    void saveBooleanValue(String key, boolean value);

    void saveStringValue(String key, String value);

    void saveStringSetValue(String key, Set<String> value);

    int readIntValue(String key);

    long readLongValue(String key);

    float readFloatValue(String key);

    boolean readBooleanValue(String key);

    /**
     * The caller picks the fallback instead of relying on the implementation's default.
     */
    boolean readBooleanValue(String key, boolean defValue);

    String readStringValue(String key);

    Set<String> readStringSetValue(String key);

    boolean contains(String key);

    void deleteValue(String key);

    void clear();
}
