/*
 * Checks the deals count on each list row, and what a row shows when location permission is
 * denied. The first test starts straight at the main screen. The second builds the home screen
 * itself, so it can answer the location request with a denial before following on to the main
 * screen.
 */
package com.taltatia.shoppinglist.item_list;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.home.HomeActivity;
import com.taltatia.shoppinglist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.taltatia.needed.UserActions.addItems;
import static com.taltatia.needed.UserActions.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The deals count each item of the list shows, from the brochure search near the user. */
@RunWith(RobolectricTestRunner.class)
public class ItemListDealsTest {

    @Test
    public void eachItemShowsTheCountOfDealsNearTheUser() {
        Activity main = RunningApp.startToMainScreen();
        addItems(main, "Milk", "Apples");

        View list = main.findViewById(R.id.shoppingListItemsList);
        // Milk is in three brochures of stores near New York; Apples in one near and one far away.
        assertEquals("3", dealsCount(row(list, "Milk")));
        assertEquals("1", dealsCount(row(list, "Apples")));
    }

    @Test
    public void withoutALocationItemsShowTheNoLocationState() {
        RunningApp.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clears the activities already recorded as started, so followToNextActivity picks up the
        // one started after the permission answer.
        Shadows.shadowOf(RunningApp.app()).clearNextStartedActivities();
        home.onRequestPermissionsResult(HomeActivity.REQUEST_CODE_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        Activity main = RunningApp.followToNextActivity();
        addItems(main, "Milk");

        View milk = row(main.findViewById(R.id.shoppingListItemsList), "Milk");
        // The row's no-connection icon becoming visible marks the no-location state. Clicking the
        // row then leads to the no-location reload button.
        RunningApp.waitFor(() -> milk.findViewById(R.id.shoppingListItemNoConnectionIcon).getVisibility() == View.VISIBLE);

        milk.performClick();
        assertNotNull(RunningApp.waitFor(() -> main.findViewById(R.id.viewNoLocationReloadButton)));
    }

    private static String dealsCount(View row) {
        TextView count = row.findViewById(R.id.shoppingListItemDealsCount);
        // The count reads "0" until the search answers, so this waits for any other value. An item
        // whose real count is zero would leave this wait unmet.
        RunningApp.waitFor(() -> !"0".equals(count.getText().toString()));
        return count.getText().toString();
    }
}
