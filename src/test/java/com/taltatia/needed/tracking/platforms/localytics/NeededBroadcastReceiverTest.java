/*
 * Sends pushes to the app in the shape the GCM service broadcasts them and checks what the app's
 * receiver does. A push without a message sets the sync-needed flag and restarts the main screen
 * while it is resumed, but starts nothing once it is paused. A push with a message and an ll posts
 * a notification titled with the app name. Tapping it opens HomeActivity with the deep link, and
 * its request code comes from ll's ca field. A message without ll posts nothing, and an ll without
 * ca gives request code 1.
 */
package com.taltatia.needed.tracking.platforms.localytics;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.home.HomeActivity;
import com.taltatia.needed.main.NeededShoppingListMainActivity;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.main.ShoppingListMainPreferences;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NeededBroadcastReceiverTest {

    /**
     * push adds this createlist link to every message, so the notification's tap intent can be
     * compared with it.
     */
    private static final String LINK = "needed://createlist/Party?Dairy&2196f3&Milk";

    @Test
    public void aSilentPushAsksForASyncAndAMessagePostsANotificationWithItsDeepLink() {
        Activity main = RunningApp.startToMainScreen();

        push(null, null);
        assertTrue(ShoppingListLibDependencyInjection.getComponent(main).settingsStorage()
                .readBooleanValue(ShoppingListMainPreferences.SYNC_NEEDED));
        // A silent push while main is in front starts the main activity again.
        Intent restart = shadowOf(RunningApp.app()).getNextStartedActivity();
        assertEquals(NeededShoppingListMainActivity.class.getName(), restart.getComponent().getClassName());

        // Once main is paused, the next silent push must start no activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        push(null, null);
        assertNull(shadowOf(RunningApp.app()).getNextStartedActivity());

        push("Your list was shared", "{\"ca\":42}");
        Notification notification = notifications().getNotification(0);
        assertEquals(main.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("Your list was shared", shadowOf(notification).getContentText().toString());
        // The request code is ll's ca value: {"ca":42} gives 42.
        assertEquals(42, shadowOf(notification.contentIntent).getRequestCode());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Uri.parse(LINK), tap.getData());

        // Tapping it: the launcher hands the link on to the main screen.
        Robolectric.buildActivity(HomeActivity.class, tap).setup();
        // The link must reach the next activity that HomeActivity starts.
        assertEquals(Uri.parse(LINK), RunningApp.waitFor(() -> shadowOf(RunningApp.app()).getNextStartedActivity()).getData());
    }

    @Test
    public void aMessageWithoutLlIsDroppedAndTheRequestCodeIsOneWithoutTheCaOfLl() {
        RunningApp.startToMainScreen();

        // No ll is given, so the message is dropped and no notification is posted.
        push("No ll", null);
        assertEquals(0, notifications().size());
        push("No ca", "{\"cn\":7}");
        // ll holds cn but no ca, so the request code falls back to 1. Index 0 is this push,
        // because the previous one posted nothing.
        assertEquals(1, shadowOf(notifications().getNotification(0).contentIntent).getRequestCode());
    }

    /** A push as the GCM service broadcasts it; message and ll are left out when null. */
    private static void push(String message, String ll) {
        // The action and the app's package as category are set as the GCM service sets them.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.taltatia.needed");
        if (message != null) {
            push.putExtra("message", message);
            // Every message carries LINK as its deep link.
            push.putExtra("ll_deep_link_url", LINK);
        }
        if (ll != null) {
            push.putExtra("ll", ll);
        }
        RunningApp.app().sendBroadcast(push);
        // Runs pending work so the receiver has handled the push before the caller checks its
        // effects.
        RunningApp.idle();
    }

    private static ShadowNotificationManager notifications() {
        // Robolectric's shadow of the notification manager exposes the notifications that were
        // posted.
        return shadowOf((NotificationManager) RunningApp.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
