/*
 * Screen-tracking event with no fields, identified by type code 65.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ItemListScreen implements TrackingEvent {
	@Override
	public int getType() {
		return 65;
	}
}
