/*
 * Screen-tracking event with no fields, identified by type code 112.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ListMemberScreen implements TrackingEvent {
	@Override
	public int getType() {
		return 112;
	}
}
