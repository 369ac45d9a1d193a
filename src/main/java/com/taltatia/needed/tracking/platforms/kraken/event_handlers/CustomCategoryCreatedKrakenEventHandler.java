/*
 * Maps a custom category creation, type 99, to an sl_custom_category_added Kraken event that
 * carries the category's name and color and the source of the creation.
 */
package com.taltatia.needed.tracking.platforms.kraken.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEvent;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTracker;
import com.taltatia.shoppinglist.tracking.events.CustomCategoryCreated;

import java.util.HashMap;
import java.util.Map;

public class CustomCategoryCreatedKrakenEventHandler extends KrakenEventHandler {

    public CustomCategoryCreatedKrakenEventHandler(KrakenTracker krakenTracker) {
        super(krakenTracker);
    }

    @Override
    protected KrakenEvent map(TrackingEvent trackingEvent) {

        // Each cast throws ClassCastException if the event is not a CustomCategoryCreated, and the
        // values are copied as given, nulls included.
        final Map<String, String> properties = new HashMap<>(3);
        properties.put("attr_category_name", ((CustomCategoryCreated) trackingEvent).category.getName());
        properties.put("attr_source", ((CustomCategoryCreated) trackingEvent).source);
        properties.put("attr_category_color", ((CustomCategoryCreated) trackingEvent).category.getColor());

        return new KrakenEvent("sl_custom_category_added", "event", properties);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        // 99: custom category created
        return trackingEvent.getType() == 99;
    }
}
