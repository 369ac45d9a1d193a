package com.taltatia.common.settings;

public interface UserSettings {

    /*
     * Returns the integer stored for this preference
     */
    int readIntValue(String key);

    /**
     * In UserSettingsSharedPreferences, missing keys read as true, not false.
     */
    boolean readBooleanValue(String key);

    String readStringValue(String key);
}
