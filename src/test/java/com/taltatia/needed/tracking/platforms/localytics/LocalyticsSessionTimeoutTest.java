/*
 * Starts the app to its main screen and checks that the Localytics options then hold a session
 * timeout of 1800.
 */
package com.taltatia.needed.tracking.platforms.localytics;

import com.localytics.android.Localytics;
import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The Localytics set-up the app does when it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalyticsSessionTimeoutTest {

    @Test
    public void aStartedAppEndsLocalyticsSessionsAfterThirtyMinutes() {
        RunningApp.startToMainScreen();

        // 1800 seconds is thirty minutes.
        assertEquals(1800L, Localytics.getOptions().get("session_timeout"));
    }
}
