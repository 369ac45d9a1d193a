/*
 * Runs HomeActivity under Robolectric through three answers to the location permission: granted,
 * denied, and the explanation dialog's allow and not-now buttons. Each test calls
 * lastRequestedPermission to check the request and clear the started-activity queue. It then feeds
 * the answer straight into onRequestPermissionsResult, follows to the next activity and compares
 * the drawer's location text with the unknown-location string.
 */
package com.taltatia.needed.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.main.NeededShoppingListMainActivity;
import com.taltatia.shoppinglist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The launcher's way to the main screen: the location permission asked, granted, denied or
 * explained first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Built fresh for each test in setUp but not yet created, so that each test can set device
     * state before calling setup itself.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        RunningApp.server();
        home = Robolectric.buildActivity(HomeActivity.class);
    }

    @Test
    public void grantedPermissionLeadsToMainScreenWithLocation() {
        // The device fix is set before setup, so a location is there once the permission is
        // granted.
        RunningApp.setDeviceLocation(RunningApp.LATITUDE, RunningApp.LONGITUDE);
        home.setup();
        assertEquals(LOCATION, lastRequestedPermission());

        // The system dialog pauses the screen; the user allows, and the screen comes back.
        home.pause();
        // Granting on the shadow application makes later permission checks pass, in addition to
        // the result callback below.
        Shadows.shadowOf(RunningApp.app()).grantPermissions(LOCATION);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        home.resume();

        // With the permission granted and a device fix, the drawer must show something other than
        // the unknown-location text.
        Activity main = RunningApp.followToNextActivity();
        assertTrue(main instanceof NeededShoppingListMainActivity);
        assertNotEquals(drawerLocationUnknown(main), drawerLocation(main));
    }

    @Test
    public void deniedPermissionLeadsToMainScreenWithoutLocation() {
        home.setup();
        assertEquals(LOCATION, lastRequestedPermission());
        // No device location is set and the permission is denied, so the drawer must keep the
        // unknown-location text.
        answerPermission(PackageManager.PERMISSION_DENIED);

        Activity main = RunningApp.followToNextActivity();
        assertTrue(main instanceof NeededShoppingListMainActivity);
        assertEquals(drawerLocationUnknown(main), drawerLocation(main));
    }

    @Test
    public void explanationAllowAsksForPermissionAndNotNowGoesOnAsDenied() {
        // With the rationale flag set, setup is expected to show the explanation dialog before
        // asking.
        Shadows.shadowOf(RunningApp.app().getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        home.setup();

        explanationDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RunningApp.idle();
        assertEquals(LOCATION, lastRequestedPermission());
        // Allowing only asks for the permission. The permission screen was already taken off the
        // queue, so no other activity may have started.
        assertNull(Shadows.shadowOf(RunningApp.app()).peekNextStartedActivity());

        // Back from the system dialog without an answer, the explanation shows again.
        home.pause().resume();
        // Not now goes on as a denial, so the main screen must show the unknown-location text.
        explanationDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Activity main = RunningApp.followToNextActivity();
        assertEquals(drawerLocationUnknown(main), drawerLocation(main));
    }

    /**
     * Returns the most recent dialog, failing the test if it is not showing.
     */
    private AlertDialog explanationDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The permission the screen asked for; the system's permission screen is taken off the queue. */
    private String lastRequestedPermission() {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(home.get()).getLastRequestedPermission();
        // The request code must match HomeView.REQUEST_CODE_LOCATION, and only the first requested
        // permission is returned.
        assertEquals(HomeView.REQUEST_CODE_LOCATION, request.requestCode);
        Shadows.shadowOf(RunningApp.app()).getNextStartedActivity();
        return request.requestedPermissions[0];
    }

    /**
     * Delivers a one-permission answer under the location request code, shaped as the system's
     * callback would be.
     */
    private void answerPermission(int result) {
        home.get().onRequestPermissionsResult(HomeView.REQUEST_CODE_LOCATION, new String[]{LOCATION}, new int[]{result});
    }

    /**
     * RunningApp.idle runs before the read, so pending work can update the drawer text first.
     */
    private static String drawerLocation(Activity main) {
        RunningApp.idle();
        return ((TextView) main.findViewById(R.id.shoppingListDrawerLocationTextView)).getText().toString();
    }

    private static String drawerLocationUnknown(Activity main) {
        return main.getString(R.string.drawer_location_unknown);
    }
}
