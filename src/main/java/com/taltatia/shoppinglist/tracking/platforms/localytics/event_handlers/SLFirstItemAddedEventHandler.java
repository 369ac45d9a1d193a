/*
 * Sends a one-time SLFirstItemAdded Localytics event. shouldHandle accepts a type-106 event only
 * while the firstItemAdded flag in SettingsStorage reads false. onTagged then sets that flag, so
 * later type-106 events are refused by shouldHandle.
 */
package com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.Collections;

/**
 * Handles the SLFirstItemAdded event by formatting it as a {@link LocalyticsEvent}.
 */
public class SLFirstItemAddedEventHandler extends LocalyticsEventHandler {

    /**
     * The same key is used for both the read and the write, so renaming it makes the event send
     * again.
     */
    private static final String FIRST_ITEM_ADDED = "firstItemAdded";

    private SettingsStorage settingsStorage;

    public SLFirstItemAddedEventHandler(LocalyticsWrapper localytics, SettingsStorage settingsStorage) {
        super(localytics);
        this.settingsStorage = settingsStorage;
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        // The stored flag is read again for each type-106 event; any other code is refused without
        // reading storage.
        return trackingEvent.getType() == 106 && !alreadyAddedFirstItem();
    }

    @Override
    protected void onTagged(TrackingEvent trackingEvent) {
        super.onTagged(trackingEvent);
        // The flag is set here rather than in shouldHandle, so an event that passes the check but
        // never reaches onTagged leaves the flag unset.
        settingsStorage.saveBooleanValue(FIRST_ITEM_ADDED, true);
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        // No attributes are attached; the event name alone records the first item.
        return new LocalyticsEvent("SLFirstItemAdded", Collections.<String, String>emptyMap());
    }

    private boolean alreadyAddedFirstItem() {
        return settingsStorage.readBooleanValue(FIRST_ITEM_ADDED);
    }
}
