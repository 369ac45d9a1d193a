/*
 * Builds an SLListCreated Localytics event from two kinds of tracking event. aggregate stores the
 * title of a type-95 event and the list count of a type-96 event. shouldComplete also accepts type
 * 95, and completeAndSendEvent then reports both stored values.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;
import com.taltatia.shoppinglist.tracking.events.NewGroupAdded;
import com.taltatia.shoppinglist.tracking.events.NewListCreated;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the {@link NewListCreated} event by formatting it as a {@link LocalyticsEvent}
 */
public class NewListCreatedEventHandler extends AggregatedLocalyticsEventHandler{

    private String listName;
    /**
     * Holds the count from the latest type-96 event and keeps it across later lists; it is 0
     * before any such event.
     */
    private int listQuantity;

    public NewListCreatedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldComplete(TrackingEvent trackingEvent) {
        return trackingEvent.getType() == 95;
    }

    @Override
    protected LocalyticsEvent completeAndSendEvent() {
        Map<String, String> attributes = new HashMap<>(2);
        attributes.put("ListName", listName);
        // The attributes are strings, so the count is turned into text, for example 3 becomes "3",
        // and an unset count is sent as "0".
        attributes.put("ListQuantity", String.valueOf(listQuantity));
        return new LocalyticsEvent("SLListCreated", attributes);
    }

    @Override
    protected void aggregate(TrackingEvent trackingEvent) {
        if(trackingEvent.getType() == 95){
            // The cast relies on every type-95 event being a NewListCreated, and likewise type 96
            // being a NewGroupAdded below; any other code changes nothing.
            listName = ((NewListCreated) trackingEvent).title;
        }else if(trackingEvent.getType() == 96){
            listQuantity = ((NewGroupAdded)trackingEvent).listCount;
        }
    }
}
