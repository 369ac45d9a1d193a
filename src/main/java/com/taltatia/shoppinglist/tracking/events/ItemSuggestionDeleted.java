/*
 * Tracking event with type code 110 that carries the suggestion it reports.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;

public class ItemSuggestionDeleted implements TrackingEvent {

	/**
	 * Holds the suggestion reference given to the constructor; nothing here checks it for null.
	 */
	public final Suggestion suggestion;

	public ItemSuggestionDeleted(Suggestion suggestion) {
		this.suggestion = suggestion;
	}

	@Override
	public int getType() {
		return 110;
	}
}
