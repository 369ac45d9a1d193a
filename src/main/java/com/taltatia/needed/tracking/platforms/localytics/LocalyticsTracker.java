/*
 * Declares the tracking calls that LocalyticsTrackerImpl fulfils by passing each one on to
 * LocalyticsWrapper.
 */
package com.taltatia.needed.tracking.platforms.localytics;

import android.app.Activity;
import android.content.Intent;

import com.taltatia.common.location.LocationHelper;

public interface LocalyticsTracker {
    void setLocation(LocationHelper locationHelper);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResume(Activity activity);
}
