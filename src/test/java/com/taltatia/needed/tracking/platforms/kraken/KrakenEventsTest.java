/*
 * Drives the list through the screen and waits until the test server has received each tracking
 * event. Events are matched by name, by this installation's id and, when given, by item name. The
 * first test checks the fields of the app-start, added, checked and deleted events. The second
 * checks that a delete after the checked items were cleared counts only the items left.
 * mInstallationId must be set before event is called, since every match compares it.
 */
package com.taltatia.needed.tracking.platforms.kraken;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.taltatia.needed.UserActions.addItems;
import static com.taltatia.needed.UserActions.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The events the app sends to the Kraken tracking server as the user works on the list. */
@RunWith(RobolectricTestRunner.class)
public class KrakenEventsTest {

    /**
     * Set at the start of each test, so that events from other installations never match.
     */
    private String mInstallationId;

    @Test
    public void appStartAndItemsAddedCheckedAndDeletedArriveAtTheServer() {
        Activity main = RunningApp.startToMainScreen();
        mInstallationId = CommonDependencyInjection.getComponent(main).installationManager().getInstallationId();

        JsonObject start = event("sl_app_start", null);
        assertEquals("1", start.get("attr_loc_in_use_enabled").getAsString());
        assertEquals("event", start.get("event_type").getAsString());
        assertEquals("1", start.get("version").getAsString());
        assertEquals("needed_android", start.get("app_id").getAsString());
        assertEquals("android", start.get("platform_name").getAsString());
        // Expects date, T, time with three-digit milliseconds, and a signed four-digit zone
        // offset.
        assertTrue(start.get("local_timestamp").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d{4}"));

        addItems(main, "Milk", "Bread");
        // Each event goes out on its own request, so Bread's may arrive before Milk's.
        JsonObject added = event("sl_item_added", "Milk");
        // Milk is the first item added, so the list held one item and Milk did not exist before.
        assertEquals("1", added.get("attr_items_in_list").getAsString());
        assertEquals("0", added.get("attr_already_existed").getAsString());
        assertEquals(String.valueOf(RunningApp.LATITUDE), added.get("device_lat").getAsString());

        View list = main.findViewById(R.id.shoppingListItemsList);
        row(list, "Milk").findViewById(R.id.shoppingListItemName).performClick();
        JsonObject checked = event("sl_item_checked", "Milk");
        // After Milk is checked, one item counts as checked.
        assertEquals("1", checked.get("attr_items_checked").getAsString());

        // Edit mode is entered so that the row's delete button can be tapped.
        Shadows.shadowOf(main).clickMenuItem(R.id.shoppingListMenuEdit);
        row(list, "Bread").findViewById(R.id.shoppingListItemDelete).performClick();
        JsonObject deleted = event("sl_item_deleted", "Bread");
        assertEquals("unchecked", deleted.get("attr_item_state").getAsString());
        // Two items minus the deleted, unchecked Bread leaves Milk, giving a count of 1.
        assertEquals("1", deleted.get("attr_items_in_list").getAsString());
    }

    @Test
    public void aDeleteAfterTheCheckedItemsWereDeletedCountsTheItemsLeft() {
        Activity main = RunningApp.startToMainScreen();
        mInstallationId = CommonDependencyInjection.getComponent(main).installationManager().getInstallationId();
        addItems(main, "Milk", "Bread", "Eggs");

        View list = main.findViewById(R.id.shoppingListItemsList);
        row(list, "Milk").findViewById(R.id.shoppingListItemName).performClick();
        event("sl_item_checked", "Milk");
        // The completed-items row's delete button removes the checked Milk, and the wait makes
        // sure Milk is gone from the screen before editing.
        row(list, "1 completed").findViewById(R.id.deleteAllCheckedItemDeleteButton).performClick();
        RunningApp.waitFor(() -> !RunningApp.visibleTexts(main).contains("Milk"));

        Shadows.shadowOf(main).clickMenuItem(R.id.shoppingListMenuEdit);
        row(list, "Bread").findViewById(R.id.shoppingListItemDelete).performClick();
        // Out of three items, Milk went with the checked items and Bread is deleted now, so only
        // Eggs is left and the count is 1.
        assertEquals("1", event("sl_item_deleted", "Bread").get("attr_items_in_list").getAsString());
    }

    /** The event of that name (about that item, if one is given) this installation sent, once it has arrived. */
    private JsonObject event(String name, String item) {
        // Each poll scans every event received so far and returns the first match, or null while
        // none matches.
        return RunningApp.waitFor(() -> {
            for (JsonObject event : RunningApp.server().getKrakenEvents()) {
                if (has(event, "event_name", name) && has(event, "installation_id", mInstallationId)
                        && (item == null || has(event, "attr_item_name", item))) {
                    return event;
                }
            }
            return null;
        });
    }

    private static boolean has(JsonObject event, String key, String value) {
        // A missing key gives false. A present key is read as a string, so a JSON number 1 and the
        // string "1" both equal "1".
        return event.has(key) && value.equals(event.get(key).getAsString());
    }
}
