package com.taltatia.common.installation.in_app_message;

import com.taltatia.common.settings.SettingsStorage;

/**
 * Stores the view count of flash messages per message id.
 */
public class InAppMessagePreferences {

    private static final String PREFS_KEY_FLASH_MSG_PREFIX = "flash_msg_";

    /**
     * The key is the prefix plus the id; for example, id 12 is read from "flash_msg_12". What a
     * missing key yields is up to SettingsStorage.
     */
    public static int getFlashMsgViewCount(SettingsStorage settingsStorage, int id) {
        String prefname = PREFS_KEY_FLASH_MSG_PREFIX + id; //key is prefix + id, value is the view count
        return settingsStorage.readIntValue(prefname);
    }

    /**
     * Overwrites the stored count with amount rather than adding to it.
     */
    public static void setFlasgMsgViewCount(SettingsStorage settingsStorage, int id, int amount) {
        String prefname = PREFS_KEY_FLASH_MSG_PREFIX + id; //key is prefix + id, value is the view count
        settingsStorage.saveIntValue(prefname, amount);
    }

}
