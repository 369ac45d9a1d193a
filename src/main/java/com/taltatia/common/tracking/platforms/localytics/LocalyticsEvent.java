/*
 * Holds an event name and its map of string attributes as public final fields, which the handlers
 * read when they tag the event.
 */
package com.taltatia.common.tracking.platforms.localytics;

import java.util.Map;

public class LocalyticsEvent {

    public final String mName;
    public final Map<String, String> mAttributes;

    public LocalyticsEvent(String name, Map<String, String> attributes) {
        mName = name;
        mAttributes = attributes;
    }

}
