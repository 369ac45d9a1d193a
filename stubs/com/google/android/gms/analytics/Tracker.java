/*
 * Stand-in for a Google Analytics tracker (play-services-analytics-impl is not served by any registry):
 * keeps the hits it is sent, with the screen name set at the time, and its session timeout.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String mPropertyId;
    private final List<Map<String, String>> mHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private volatile String mScreenName;
    private volatile long mSessionTimeout;

    Tracker(String propertyId) {
        mPropertyId = propertyId;
    }

    public void setSessionTimeout(long seconds) {
        mSessionTimeout = seconds;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("&tid", mPropertyId);
        if (mScreenName != null) {
            sent.put("&cd", mScreenName);
        }
        mHits.add(sent);
    }

    public long getSessionTimeout() {
        return mSessionTimeout;
    }

    public List<Map<String, String>> getHits() {
        return new ArrayList<>(mHits);
    }
}
