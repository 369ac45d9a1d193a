/*
 * Tags a single "OnboardingFinished" Localytics event for type code 105. A boolean flag in
 * settings storage makes shouldHandle reject later type-105 events once one has been tagged.
 */
package com.taltatia.needed.tracking.platforms.localytics.event_handlers;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsEvent;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import java.util.Collections;

public class OnboardingFinishedEventHandler extends LocalyticsEventHandler {
    private static final String ONBOARDING_TRACKED = "onboardingTrackedAlready";
    private SettingsStorage settingsStorage;

    public OnboardingFinishedEventHandler(LocalyticsWrapper localytics, SettingsStorage settingsStorage) {
        super(localytics);
        this.settingsStorage = settingsStorage;

    }

    @Override
    protected boolean shouldHandle(TrackingEvent trackingEvent) {
        // Because && short-circuits, the flag is read only for type-105 events.
        return trackingEvent.getType() == 105 && !isTrackedAlready();
    }

    @Override
    protected void onTagged(TrackingEvent trackingEvent) {
        super.onTagged(trackingEvent);
        // The flag is written only here, after the base tagging, so a matched event that never
        // reaches onTagged does not block later ones.
        settingsStorage.saveBooleanValue(ONBOARDING_TRACKED, true);
    }

    @Override
    protected LocalyticsEvent map(TrackingEvent trackingEvent) {
        return new LocalyticsEvent("OnboardingFinished", Collections.emptyMap());
    }

    private boolean isTrackedAlready() {
        return settingsStorage.readBooleanValue(ONBOARDING_TRACKED);
    }
}
