/*
 * Stand-in for Google Analytics' hit builders (play-services-analytics-impl is not served by any
 * registry): each builds the parameter map of one hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> mHit = new HashMap<>();

        public EventBuilder(String category, String action) {
            mHit.put("&t", "event");
            mHit.put("&ec", category);
            mHit.put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            mHit.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            mHit.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }

    /**
     * Each build here returns a new map holding only the screenview hit type. The library's
     * ScreenViewBuilder also offers setters such as setCustomDimension, which this stub leaves
     * out.
     */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class AppViewBuilder {
        private final Map<String, String> mHit = new HashMap<>();

        public AppViewBuilder() {
            mHit.put("&t", "screenview");
        }

        public AppViewBuilder setCustomDimension(int index, String value) {
            mHit.put("&cd" + index, value);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }
}
