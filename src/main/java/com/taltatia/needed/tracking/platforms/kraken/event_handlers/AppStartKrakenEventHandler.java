/*
 * Turns app start events into sl_app_start Kraken events, but only when more than thirty minutes
 * have passed since the previous app start, using a timestamp kept in SettingsStorage.
 * shouldHandle checks the type and the time gap, and map then copies the location flag into the
 * single attribute as "1" or "0".
 */
package com.taltatia.needed.tracking.platforms.kraken.event_handlers;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.needed.tracking.SystemWrapper;
import com.taltatia.needed.tracking.events.AppStart;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEvent;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * This event handler will send an app start event only once the user session has expired.
 */
public class AppStartKrakenEventHandler extends KrakenEventHandler {

    /**
     * 1800000 ms is 30 × 60 × 1000, thirty minutes.
     */
    static final long THIRTY_MIN_MILLIS = 1800000;
    private static final long APP_START_THRESHOLD_MILLIS = THIRTY_MIN_MILLIS;
    private static final String PREF_LAST_KRAKEN_APP_START = "last_kraken_app_start";

    private SettingsStorage mSettingsStorage;
    private SystemWrapper mSystemWrapper;

    public AppStartKrakenEventHandler(KrakenTracker tracker, SettingsStorage settingsStorage, SystemWrapper systemWrapper) {
        super(tracker);
        mSettingsStorage = settingsStorage;
        mSystemWrapper = systemWrapper;
    }

    @Override
    protected void onTagged(TrackingEvent trackingEvent) {
        super.onTagged(trackingEvent);
    }

    @Override
    protected KrakenEvent map(TrackingEvent trackingEvent) {
        final AppStart appStart = (AppStart) trackingEvent;
        final Map<String, String> properties = new HashMap<>(1);
        properties.put("attr_loc_in_use_enabled", appStart.mLocationEnabled ? "1" : "0");

        return new KrakenEvent("sl_app_start", "event", properties);
    }

    /**
     * Because of the short-circuit &&, hasSessionExpired and its write run only for type 66
     * events.
     */
    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        // 66: app start
        return trackingEvent.getType() == 66 && hasSessionExpired();
    }


    /**
     * The new timestamp is written on every call, whether or not the event is sent, so the window
     * slides. After a start at minute 0, starts at minutes 20 and 45 each store their own time,
     * the gaps of 20 and 25 minutes stay under the threshold, and neither start is reported.
     */
    private boolean hasSessionExpired() {
        final long currentTime = mSystemWrapper.currentTimeMillis();
        // This read must happen before the save below; otherwise the difference would compare the
        // current time with itself and never exceed the threshold.
        final long lastTrackedAppStart = mSettingsStorage.readLongValue(PREF_LAST_KRAKEN_APP_START);

        mSettingsStorage.saveLongValue(PREF_LAST_KRAKEN_APP_START, mSystemWrapper.currentTimeMillis());
        return currentTime - lastTrackedAppStart > APP_START_THRESHOLD_MILLIS;
    }
}
