/*
 * Builds the SLBrochureBookmarked Localytics event from a type 84 ShoppingListBrochureBookmarked
 * event, sending the item's title and the brochure's validity. map parses the brochure's
 * validUntil text with DateHelper's date format and turns it into epoch milliseconds. It then
 * passes that value with 0L to DateHelper.getDaysValid and stores the result as text. A parse
 * failure is logged, and the validity is sent as "0".
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.search.BrochureVM;
import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.common.utils.DateHelper;
import com.taltatia.shoppinglist.tracking.events.ShoppingListBrochureBookmarked;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ShoppingListBrochureBookmarkedEventHandler extends LocalyticsEventHandler {
    public ShoppingListBrochureBookmarkedEventHandler(LocalyticsWrapper localytics) {
        super(localytics);
    }

    @Override
    protected boolean shouldHandle(TrackingEvent event) {
        return event.getType() == 84;
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent event) {
        final BrochureVM brochureVM = ((ShoppingListBrochureBookmarked) event).brochure;

        String validUntil;
        try {
            // The parsed Date becomes milliseconds through getTime() and goes to getDaysValid as
            // the second argument, with 0L as the first.
            validUntil = String.valueOf(DateHelper.getDaysValid(0L, DateHelper.dateInFormat().parse(brochureVM.getValidUntil()).getTime()));
        } catch (ParseException e) {
            Timber.e(e, "unable to parse validity");
            validUntil = "0";
        }

        //Input-parameters
        Map<String, String> attributes = new HashMap<>(2);
        // ItemName comes from the event's item field, not from the brochure, so two different
        // objects of the same event feed the two attributes.
        attributes.put("ItemName", ((ShoppingListBrochureBookmarked) event).item.getTitle());
        attributes.put("ValidUntil", validUntil);

        //Tracking-object
        return new LocalyticsEvent("SLBrochureBookmarked", attributes);
    }

}
