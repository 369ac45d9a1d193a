/*
 * Stand-in for Google Analytics (play-services-analytics-impl is not served by any registry): hands out
 * one tracker per property id, which keeps its hits on this machine.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;
    private final Map<String, Tracker> mTrackers = new HashMap<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public synchronized Tracker newTracker(String propertyId) {
        Tracker tracker = mTrackers.get(propertyId);
        if (tracker == null) {
            tracker = new Tracker(propertyId);
            mTrackers.put(propertyId, tracker);
        }
        return tracker;
    }
}
