/*
 * Tags an "AppStart" Localytics event for type-66 events, but only when more than thirty minutes
 * have passed since the previous type-66 event. The time of that previous event is kept in
 * settings storage under "lastLocalyticsAppStart".
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.needed.tracking.SystemWrapper;
import com.taltatia.needed.tracking.events.AppStart;

import java.util.HashMap;
import java.util.Map;

public class AppStartEventHandler extends LocalyticsEventHandler {

    /**
     * Thirty minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
     */
    static final long THIRTY_MIN_MILLIS = 1000L * 60L * 30L;
    private static final long APP_START_THRESHOLD_MILLIS = THIRTY_MIN_MILLIS;
    private SettingsStorage mSettingsStorage;
    private SystemWrapper mSystemWrapper;

    public AppStartEventHandler(LocalyticsWrapper localytics, SettingsStorage settingsStorage, SystemWrapper systemWrapper) {
        super(localytics);
        mSettingsStorage = settingsStorage;
        mSystemWrapper = systemWrapper;
    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        // The && short-circuits, so the stored timestamp is read and rewritten only for type-66
        // events.
        return trackingEvent.getType() == 66 && hasSessionExpired();
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        AppStart event = (AppStart) trackingEvent;
        Map<String, String> attributes = new HashMap<>(1);
        attributes.put("LocInUseEnabled", String.valueOf(event.mLocationEnabled));
        return new LocalyticsEvent("AppStart", attributes);
    }

    @Override
    protected void onTagged(TrackingEvent trackingEvent) {
        super.onTagged(trackingEvent);
    }

    private boolean hasSessionExpired() {
        long currentTime = mSystemWrapper.currentTimeMillis();
        long lastTrackedAppStart = mSettingsStorage.readLongValue("lastLocalyticsAppStart");
        // The current time is saved before the comparison on every check, so any start inside the
        // window pushes the window forward. Example: with last 0 and now 1,000,000, the gap is not
        // above 1,800,000, so nothing is tagged and 1,000,000 is stored. A start at 2,500,000 then
        // has a gap of 1,500,000 and is skipped too.
        mSettingsStorage.saveLongValue("lastLocalyticsAppStart", currentTime);
        return currentTime - lastTrackedAppStart > APP_START_THRESHOLD_MILLIS;
    }
}
