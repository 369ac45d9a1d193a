/*
 * Turns a custom-category-created tracking event into a Localytics event named
 * CustomCategoryCreated. shouldHandle accepts type code 99, and map builds three attributes from
 * the event: its source and its category's name and color.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.shoppinglist.tracking.events.CustomCategoryCreated;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the {@link CustomCategoryCreated} event by formatting it as a {@link LocalyticsEvent}
 */
public class CustomCategoryCreatedEventHandler extends LocalyticsEventHandler {

    public CustomCategoryCreatedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 99;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        Map<String, String> attributes = new HashMap<>(3);
        // Each cast assumes that an event with type code 99 is a CustomCategoryCreated; an event
        // of another class with that code would throw ClassCastException here.
        attributes.put("Source", ((CustomCategoryCreated)trackingEvent).source);
        attributes.put("CategoryName", ((CustomCategoryCreated)trackingEvent).category.getName());
        // The map is string-to-string, so getColor must return a String for this to compile.
        attributes.put("CategoryColor", ((CustomCategoryCreated)trackingEvent).category.getColor());
        return new LocalyticsEvent("CustomCategoryCreated", attributes);
    }
}
