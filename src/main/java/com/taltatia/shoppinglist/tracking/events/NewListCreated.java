/*
 * Tracking event with type code 95 that carries a title string.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class NewListCreated implements TrackingEvent {

    public final String title;

    /**
     * The constructor argument is named groupTitle but is stored in the field title.
     */
    public NewListCreated(String groupTitle) {
        this.title = groupTitle;
    }

    @Override
    public int getType() {
        return 95;
    }
}
