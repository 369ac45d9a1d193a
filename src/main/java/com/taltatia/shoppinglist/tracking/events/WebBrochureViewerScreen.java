/*
 * Screen-tracking event with no fields, identified to the tracking layer by type code 87.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class WebBrochureViewerScreen implements TrackingEvent {

    @Override
    public int getType() {
        return 87;
    }
}
