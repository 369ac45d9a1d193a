/*
 * Defines the settings key string named for the last Localytics app start.
 */
package com.taltatia.needed.tracking.platforms.localytics;

/**
 * Additional tracking related preferences.
 */
public class LocalyticsPreferences {

    public static final String PREF_LAST_LOCALYTICS_APP_START = "lastLocalyticsAppStart";

}
