/*
 * Tracking event with type code 84 that pairs a brochure view model with a shopping list item.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.search.BrochureVM;
import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.model.ShoppingListItem;

public class ShoppingListBrochureBookmarked implements TrackingEvent {

    public final BrochureVM brochure;
    public final ShoppingListItem item;

    /**
     * Both references are stored as passed, with no null check, so a listener may receive null for
     * either one.
     */
    public ShoppingListBrochureBookmarked(
            final BrochureVM brochure,
            final ShoppingListItem item) {
        this.brochure = brochure;
        this.item = item;
    }

    @Override
    public int getType() {
        return 84;
    }

}
