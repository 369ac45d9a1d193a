/*
 * Maps a type 59 ShoppingListItemDetailBrochureTap event to the SLBrochureTapped Localytics event,
 * sending the brochure and publisher ids, the publisher name and the source.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemDetailBrochureTap;

import java.util.HashMap;
import java.util.Map;

public class ShoppingListItemDetailBrochureTapEventHandler extends LocalyticsEventHandler {
    public ShoppingListItemDetailBrochureTapEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent event) {
        // map casts to ShoppingListItemDetailBrochureTap, so an event of any other class that
        // carries type 59 would throw a ClassCastException there.
        return event.getType() == 59;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent event) {
        ShoppingListItemDetailBrochureTap shoppingListItemDetailBrochureTap = (ShoppingListItemDetailBrochureTap) event;

        // input parameters
        Map<String, String> attributes = new HashMap<>(3);
        // The two ids are converted to text with String.valueOf, while the publisher name and
        // source are stored as the getters return them.
        attributes.put("BrochureId", String.valueOf(shoppingListItemDetailBrochureTap.getBrochureId()));
        attributes.put("PublisherId", String.valueOf(shoppingListItemDetailBrochureTap.getPublisherId()));
        attributes.put("PublisherName", shoppingListItemDetailBrochureTap.getPublisherName());
        attributes.put("Source", shoppingListItemDetailBrochureTap.getSource());

        // tracking object
        return new LocalyticsEvent("SLBrochureTapped", attributes);
    }
}
