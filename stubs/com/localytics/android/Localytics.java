/*
 * Stand-in for the Localytics SDK (not served by any registry): keeps on this machine what the app
 * hands to it (events, screens, customer id, location, options, push ids, activity calls), so that it
 * can be read back, instead of sending it to the analytics service.
 */
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Localytics {

    /** An event as tagged: its name and attributes. */
    public static class TaggedEvent {
        public final String name;
        public final Map<String, String> attributes;

        TaggedEvent(String name, Map<String, String> attributes) {
            this.name = name;
            this.attributes = attributes == null ? null : new HashMap<>(attributes);
        }
    }

    private static final List<TaggedEvent> sEvents = Collections.synchronizedList(new ArrayList<TaggedEvent>());
    private static final List<String> sScreens = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, Object> sOptions = Collections.synchronizedMap(new HashMap<String, Object>());
    private static final List<Activity> sResumedActivities = Collections.synchronizedList(new ArrayList<Activity>());
    private static final List<Intent> sIntents = Collections.synchronizedList(new ArrayList<Intent>());
    private static volatile Location sLocation;
    private static volatile String sCustomerId;
    private static volatile String sPushSenderId;
    private static volatile String sPushRegistrationId;
    private static volatile boolean sLoggingEnabled;
    private static volatile boolean sOptedOut;
    private static volatile Application sApplication;

    public static void tagEvent(String eventName, Map<String, String> attributes) {
        if (!sOptedOut) {
            sEvents.add(new TaggedEvent(eventName, attributes));
        }
    }

    public static void tagScreen(String screenName) {
        if (!sOptedOut) {
            sScreens.add(screenName);
        }
    }

    public static void setLocation(Location location) {
        sLocation = location;
    }

    public static void setCustomerId(String customerId) {
        sCustomerId = customerId;
    }

    public static void registerPush(String senderId) {
        sPushSenderId = senderId;
    }

    public static void setPushRegistrationId(String registrationId) {
        sPushRegistrationId = registrationId;
    }

    /**
     * Only stores the flag. Nothing in this stub writes a log, whereas the SDK logs its work when
     * this is enabled.
     */
    public static void setLoggingEnabled(boolean enabled) {
        sLoggingEnabled = enabled;
    }

    public static void setOptedOut(boolean optedOut) {
        sOptedOut = optedOut;
    }

    /**
     * Records the intent without any of the SDK's test-mode handling.
     */
    public static void handleTestMode(Intent intent) {
        sIntents.add(intent);
    }

    /**
     * Only keeps the application, unlike the Localytics SDK, whose autoIntegrate also registers
     * its own activity lifecycle callbacks on it. Nothing else follows from the call here.
     */
    public static void autoIntegrate(Application application) {
        sApplication = application;
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        sIntents.add(intent);
    }

    public static void onActivityResume(Activity activity) {
        sResumedActivities.add(activity);
    }

    public static void setOptions(Map<String, Object> options) {
        sOptions.putAll(options);
    }

    public static List<TaggedEvent> getTaggedEvents() {
        return new ArrayList<>(sEvents);
    }

    public static List<String> getTaggedScreens() {
        return new ArrayList<>(sScreens);
    }

    public static Map<String, Object> getOptions() {
        return new HashMap<>(sOptions);
    }

    public static Location getLocation() {
        return sLocation;
    }

    public static String getCustomerId() {
        return sCustomerId;
    }

    public static String getPushSenderId() {
        return sPushSenderId;
    }

    public static Application getIntegratedApplication() {
        return sApplication;
    }

    public static List<Activity> getResumedActivities() {
        return new ArrayList<>(sResumedActivities);
    }

    /** Forgets all that was recorded, so that one run of the app does not see another's. */
    public static void clear() {
        sEvents.clear();
        sScreens.clear();
        sOptions.clear();
        sResumedActivities.clear();
        sIntents.clear();
        sLocation = null;
        sCustomerId = null;
        sPushSenderId = null;
        sPushRegistrationId = null;
        sOptedOut = false;
        sApplication = null;
    }
}
