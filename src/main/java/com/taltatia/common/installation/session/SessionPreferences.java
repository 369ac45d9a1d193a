/*
 * Declares the constant string keys used to store and read session values, one for tracked
 * brochure views and two for rating settings.
 */
package com.taltatia.common.installation.session;

/**
 * Preference names.
 */
public class SessionPreferences {

    // session preferences
    public static final String PREF_TRACKED_BROCHURE_VIEW_60_MINUTES_SHELF = "trackedBrochureView60Minutes";

    public static final String PREF_RATING_START_COUNT = "rating_start_count";
    public static final String PREF_RATING_ENABLED = "rating_enabled";

}
