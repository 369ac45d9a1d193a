/*
 * Sends Google Analytics hits through a single Tracker created in init. Every other method
 * dereferences that tracker, so calling any of them before init throws a NullPointerException.
 * trackEvent sends one event hit per list item. tagEvent builds the same event map without sending
 * it, for later use with send. Screen and custom dimension hits go out immediately.
 */
package com.taltatia.common.tracking.platforms.google_analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.Map;

public class GoogleAnalyticsTrackerImpl implements GoogleAnalyticsTracker {

    private Tracker mAnalyticsTracker;
    private Context mContext;

    public GoogleAnalyticsTrackerImpl(Context context){
        mContext = context;
    }

    @Override
    public void init(String propertyId){
        // getInstance returns the shared analytics singleton for the app; calling init again
        // replaces the tracker with a new one for the given property id.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
        mAnalyticsTracker = analytics.newTracker(propertyId);
    }

    @Override
    public void setSessionTimeout(long timeout) {
        mAnalyticsTracker.setSessionTimeout(timeout);
    }

    @Override
    public void trackEvent(List<GoogleAnalyticsEvent> eventList) {
        for (GoogleAnalyticsEvent event : eventList) {
            HitBuilders.EventBuilder hitBuilders = new HitBuilders.EventBuilder(event.getCategory(), event.getAction());
            hitBuilders.setLabel(event.getLabel());
            // A null or empty value leaves the hit without a value; a non-integer value throws
            // here, so this item and all later items in the list are not sent.
            if(event.getLongValue() != null){
                hitBuilders.setValue(event.getLongValue());
            }
            mAnalyticsTracker.send(hitBuilders.build());
        }

    }

    @Override
    public void trackScreen(String category) {
        // The screen name is set on the tracker itself, so later hits from this tracker also carry
        // it until it is changed.
        mAnalyticsTracker.setScreenName(category);
        mAnalyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void setCustomDimension(int index, String value) {
        // The dimension is attached only to this single app view hit and is not stored on the
        // tracker.
        mAnalyticsTracker.send(new HitBuilders.AppViewBuilder().setCustomDimension(
                index, value).build());
    }

    @Override
    public void send(Map<String, String> eventMap) {
        mAnalyticsTracker.send(eventMap);
    }

    @Override
    public Map<String, String> tagEvent(GoogleAnalyticsEvent event) {
        // Same construction as a single trackEvent item, including the value handling, but the map
        // is returned to the caller instead of being sent.
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(event.getCategory(), event.getAction());
        eventBuilder.setLabel(event.getLabel());
        if(event.getLongValue() != null){
            eventBuilder.setValue(event.getLongValue());
        }
        return eventBuilder.build();
    }
}
