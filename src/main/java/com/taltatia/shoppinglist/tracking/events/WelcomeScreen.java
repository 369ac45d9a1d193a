/*
 * Screen-tracking event with no fields, identified by type code 64.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class WelcomeScreen implements TrackingEvent {
	@Override
	public int getType() {
		return 64;
	}
}
