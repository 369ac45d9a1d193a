/*
 * Contract for the Google Analytics tracker: the implementation needs init with a property id
 * before the other calls work. tagEvent builds a hit map without sending it, so it can be passed
 * to send later.
 */
package com.taltatia.common.tracking.platforms.google_analytics;

import java.util.List;
import java.util.Map;

public interface GoogleAnalyticsTracker {

    void init(String propertyId);

    void setSessionTimeout(long timeout);

    void trackEvent(List<GoogleAnalyticsEvent> event);

    void trackScreen(String category);

    void setCustomDimension(int index, String value);

    void send(Map<String, String> eventMap);

    Map<String, String> tagEvent(GoogleAnalyticsEvent event);
}
