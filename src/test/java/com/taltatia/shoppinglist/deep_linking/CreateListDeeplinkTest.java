/*
 * Sends a createlist link to the running main screen and checks the list it builds. The path names
 * the list. The query holds ?-separated segments, each a category name, a colour without its # and
 * comma-separated products. The link must resolve to NeededShoppingListMainActivity. The new list
 * must be opened and made current, with each item filed under its category and a #-prefixed
 * colour.
 */
package com.taltatia.shoppinglist.deep_linking;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.main.NeededShoppingListMainActivity;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainView;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CreateListDeeplinkTest {

    @Test
    public void theCreatelistLinkMakesTheListWithItsCategoriesAndProducts() {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        ShoppingListManager manager = ShoppingListLibDependencyInjection.getComponent(main).shoppingListManager();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("needed://createlist/Party?Dairy&2196f3&Milk,Yogurt?Snacks&ff8800&Chips,Nuts"));
        // The link must be routed to the app's main activity.
        ResolveInfo target = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(NeededShoppingListMainActivity.class.getName(), target.activityInfo.name);

        // Delivered as a new intent to the activity that is already running, not as a fresh
        // launch.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, link);

        // The list is made off the test's thread, so it is polled for by name.
        ShoppingListGroup party = RunningApp.waitFor(() -> manager.findGroupByName("Party").toBlocking().firstOrDefault(null));
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.ITEMS_LIST);
        assertEquals("Party", main.getSupportActionBar().getTitle());
        assertEquals(party.getId(), manager.getCurrentOrDefaultGroupId());
        Map<String, String> categoryOfItem = new HashMap<>();
        for (ShoppingListItem item : manager.getAllShoppingListItemsForId(party.getId()).toBlocking().first()) {
            Category category = manager.findCategoryById(item.getCategoryId()).toBlocking().first();
            // Each item maps to its category's name and colour, so Milk maps to "Dairy #2196f3".
            categoryOfItem.put(item.getTitle(), category.getName() + " " + category.getColor());
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("Milk", "Dairy #2196f3");
        expected.put("Yogurt", "Dairy #2196f3");
        expected.put("Chips", "Snacks #ff8800");
        expected.put("Nuts", "Snacks #ff8800");
        assertEquals(expected, categoryOfItem);
        // The existing Dairy category was reused, not made twice.
        int dairies = 0;
        for (Category category : manager.getAllCategories()) {
            // Counts every category named Dairy.
            dairies += category.getName().equals("Dairy") ? 1 : 0;
        }
        assertEquals(1, dairies);
    }
}
