/*
 * Maps a brochure tap in the item detail, type 59, to an sl_brochure_tapped Kraken event with the
 * brochure id, the publisher id and the publisher name.
 */
package com.taltatia.needed.tracking.platforms.kraken.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEvent;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTracker;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemDetailBrochureTap;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListItemDetailBrochureTapKrakenEventHandler extends KrakenEventHandler {

    public ShoppingListItemDetailBrochureTapKrakenEventHandler(KrakenTracker krakenTracker) {
        super(krakenTracker);
    }

    @Override
    protected KrakenEvent map(TrackingEvent trackingEvent) {

        // This cast throws ClassCastException for any other event class.
        ShoppingListItemDetailBrochureTap event = (ShoppingListItemDetailBrochureTap) trackingEvent;

        final Map<String, String> properties = new HashMap<>(3);
        // Ids become decimal strings, e.g. 4711 becomes "4711", while the publisher name is copied
        // as given.
        properties.put("attr_brochure_id", String.valueOf(event.getBrochureId()));
        properties.put("attr_publisher_name", event.getPublisherName());
        properties.put("attr_publisher_id", String.valueOf(event.getPublisherId()));

        return new KrakenEvent("sl_brochure_tapped", "event", properties);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        // 59: brochure tapped in item detail
        return trackingEvent.getType() == 59;
    }
}
