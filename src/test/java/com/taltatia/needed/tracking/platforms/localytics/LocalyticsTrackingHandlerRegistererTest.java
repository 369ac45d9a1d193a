/*
 * Drives the running app through taps and checks the events and screens it tags with Localytics.
 * Each test starts at the main screen and acts through UserActions. It then polls
 * Localytics.getTaggedEvents through RunningApp.waitFor until an event of the wanted name is
 * found. The lambda yields null while no such event has been tagged.
 */
package com.taltatia.needed.tracking.platforms.localytics;

import android.view.View;

import com.localytics.android.Localytics;
import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocalyticsTrackingHandlerRegistererTest {

    @Test
    public void addingAnItemIsTaggedWithItsAttributesAndTheScreensOnTheWay() {
        android.app.Activity main = RunningApp.startToMainScreen();
        UserActions.addFirstItem(main, "Milk");

        // Takes the first SLItemAdded event in tag order.
        Localytics.TaggedEvent added = RunningApp.waitFor(() -> {
            for (Localytics.TaggedEvent event : Localytics.getTaggedEvents()) {
                if (event.name.equals("SLItemAdded")) {
                    return event;
                }
            }
            return null;
        });
        Map<String, String> expected = new HashMap<>();
        expected.put("ItemName", "Milk");
        expected.put("ItemsInList", "1");
        expected.put("Category", "Uncategorized");
        expected.put("ShoppingListName", "My Shopping List");
        expected.put("AlreadyExisted", "0");
        // Copied so that Source can be dropped without changing the event's own map.
        Map<String, String> attributes = new HashMap<>(added.attributes);
        // No suggestion was picked on the way (the text was typed), so no source is known.
        attributes.remove("Source");
        assertEquals(expected, attributes);
        // The list is compared in order, so the screens must be tagged in the order they were
        // visited, ending on the list itself.
        assertEquals(Arrays.asList("ShoppingListWelcomeScreen", "AddManyScreen", "AddSearchScreen", "ShoppingListScreen"),
                Localytics.getTaggedScreens());
    }

    @Test
    public void aDeleteAfterTheCheckedItemsWereDeletedCountsTheItemsLeft() {
        android.app.Activity main = RunningApp.startToMainScreen();
        UserActions.addItems(main, "Milk", "Bread", "Eggs");
        View list = main.findViewById(R.id.shoppingListItemsList);
        // Tapping the name checks Milk off, which puts it under the "1 completed" row, whose
        // button deletes every checked item.
        UserActions.row(list, "Milk").findViewById(R.id.shoppingListItemName).performClick();
        UserActions.row(list, "1 completed").findViewById(R.id.deleteAllCheckedItemDeleteButton).performClick();
        // Waits until Milk is gone from the screen, so Bread and Eggs are all that remain before
        // the next delete.
        RunningApp.waitFor(() -> !RunningApp.visibleTexts(main).contains("Milk"));

        // Edit mode gives each row its own delete button.
        Shadows.shadowOf(main).clickMenuItem(R.id.shoppingListMenuEdit);
        UserActions.row(list, "Bread").findViewById(R.id.shoppingListItemDelete).performClick();
        Localytics.TaggedEvent deleted = RunningApp.waitFor(() -> {
            for (Localytics.TaggedEvent event : Localytics.getTaggedEvents()) {
                if (event.name.equals("SLItemDeleted")) {
                    return event;
                }
            }
            return null;
        });
        // Of the three items, Milk went as a checked item and Bread by this delete, so only Eggs
        // is left and the count is 1.
        assertEquals("1", deleted.attributes.get("ItemsInList"));
    }
}
