/*
 * Tracking event with type code 80 that records an online flag together with the label, id and
 * count of a brochure group search result.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.search.BrochureGroupSearchResult;
import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListDealsCount implements TrackingEvent {

        public final boolean isOnline;
        public final String tagLabel;
        public final long tagId;
        public final int offersCount;

        /**
         * Reads label, id and count from the result once, so the event keeps a snapshot; a null
         * result throws NullPointerException here.
         */
        public ShoppingListDealsCount(BrochureGroupSearchResult result, boolean isOnline) {
            this.isOnline = isOnline;
            this.tagLabel = result.getLabel();
            this.tagId = result.getId();
            this.offersCount = result.getCount();
        }

        @Override
        public int getType() {
            return 80;
        }
    }
