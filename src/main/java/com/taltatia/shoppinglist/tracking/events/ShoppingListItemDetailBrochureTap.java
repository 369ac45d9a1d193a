/*
 * Tracking event with type code 59 for a brochure tap on the item detail view, carrying brochure
 * and publisher ids, the publisher name and a source tag.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListItemDetailBrochureTap implements TrackingEvent {

    /**
     * The two constants are the source values this class offers; the constructor still accepts any
     * string.
     */
    public static final String SOURCE_BROCHURE_CARD = "ItemDetailsBrochureCard";

    public static final String SOURCE_BOOKMARK = "ItemDetailsBookmark";

    private final long mBrochureId;
    private final long mPublisherId;
    private final String mPublisherName;
    private final String source;

    /**
     * The publisher name comes before the publisher id here, while the fields and getters list the
     * id first; swapping them does not compile, because one is a long and the other a String.
     */
    public ShoppingListItemDetailBrochureTap(long brochureId, String publisherName, long publisherId, String source) {
        mBrochureId = brochureId;
        mPublisherId = publisherId;
        mPublisherName = publisherName;
        this.source = source;
    }

    @Override
    public int getType() {
        return 59;
    }

    public long getBrochureId(){
        return mBrochureId;
    }

    public long getPublisherId() {
        return mPublisherId;
    }

    public String getPublisherName() {
        return mPublisherName;
    }

    public String getSource() {
        return source;
    }
}
