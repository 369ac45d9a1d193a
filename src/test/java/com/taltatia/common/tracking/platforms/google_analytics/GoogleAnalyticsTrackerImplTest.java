/*
 * Checks that a session timeout set through the app's tracker shows up in Google Analytics. The
 * tracker is initialised with an id, given a timeout of 1800, and the timeout is then read back
 * from a tracker obtained for that same id.
 */
package com.taltatia.common.tracking.platforms.google_analytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsTrackerImplTest {

    @Test
    public void sessionTimeoutReachesTheTracker() {
        GoogleAnalyticsTracker tracker = CommonDependencyInjection.getComponent(RunningApp.app()).googleAnalyticsTracker();
        // init comes first so that a tracker exists for the id before the timeout is set.
        tracker.init("UA-session-timeout");

        tracker.setSessionTimeout(1800);

        assertEquals(1800, GoogleAnalytics.getInstance(RunningApp.app()).newTracker("UA-session-timeout").getSessionTimeout());
    }
}
