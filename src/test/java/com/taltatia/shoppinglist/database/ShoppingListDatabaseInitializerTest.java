/*
 * Checks the database seeding the app does on start. Categories with their colours and products
 * come from categories.json, system suggestions come from system_suggestions.json, and there is
 * one default list that is current, with main on the welcome screen. The check runs once on a
 * fresh install and once over a version-9 database file made beforehand, and both must give the
 * same result. The assets are parsed with Gson and compared with what ShoppingListManager returns.
 */
package com.taltatia.shoppinglist.database;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainView;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListDatabaseInitializerTest {

    @Test
    public void aFirstStartHasTheCategoriesAndSuggestionsOfTheAssetsAndTheDefaultList() throws Exception {
        assertSeededFromTheAssets((ShoppingListMainActivity) RunningApp.startToMainScreen());
    }

    @Test
    public void anUpgradeFromVersionNineIsSeededAsAFirstStartIs() throws Exception {
        // Creates the database file at the app's database path under the name shoppingList before
        // the app starts.
        File file = RunningApp.app().getDatabasePath("shoppingList");
        // The databases folder may not exist before any database has been opened.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the version is set, so the app meets an empty version-9 database and must upgrade
        // it.
        old.setVersion(9);
        old.close();

        assertSeededFromTheAssets((ShoppingListMainActivity) RunningApp.startToMainScreen());
    }

    /**
     * Shared by both tests, so an upgrade must end in the same state as a first start.
     */
    private static void assertSeededFromTheAssets(ShoppingListMainActivity main) throws Exception {
        ShoppingListManager manager = ShoppingListLibDependencyInjection.getComponent(main).shoppingListManager();
        JsonObject categories = asset(main, "categories.json");

        Map<String, String> colours = new HashMap<>();
        Map<Long, String> names = new HashMap<>();
        // Colours are keyed by name to match the asset, and names are keyed by id so that
        // suggestions can be mapped to their category.
        for (Category category : manager.getAllCategories()) {
            colours.put(category.getName(), category.getColor());
            names.put(category.getId(), category.getName());
        }
        Map<String, String> expectedColours = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : categories.entrySet()) {
            expectedColours.put(entry.getKey(), entry.getValue().getAsJsonObject().get("color").getAsString());
            // Each asset category must be found by name, and each of its items must be a product
            // in it. The product name is the failure message.
            long id = manager.findCategoryByName(entry.getKey()).toBlocking().first().getId();
            for (JsonElement product : entry.getValue().getAsJsonObject().getAsJsonArray("items")) {
                assertTrue(product.getAsString(), manager.findProductInCategory(product.getAsString(), id)
                        .toBlocking().firstOrDefault(null) != null);
            }
        }
        // Because the maps are compared as equal, no category may exist beyond the asset's ones.
        assertEquals(expectedColours, colours);

        // Suggestions are compared as a name set per category, so their order and any duplicates
        // do not matter.
        assertEquals(productsByCategory(asset(main, "system_suggestions.json")), suggestions(manager, names));

        List<ShoppingListGroup> groups = manager.getAllShoppingListGroupsForUser().toBlocking().first();
        assertEquals(1, groups.size());
        assertEquals(main.getString(R.string.shoppinglist_imported_list_name), groups.get(0).getTitle());
        // The single default list must also be the current one.
        assertEquals(groups.get(0).getId(), manager.getCurrentOrDefaultGroupId());
        assertEquals(ShoppingListMainView.WELCOME, main.getStatus());
    }

    /**
     * Groups the names of the system suggestions under their category's name. A product whose
     * category id is missing from the map lands under the null key, which HashMap allows.
     */
    private static Map<String, Set<String>> suggestions(ShoppingListManager manager, Map<Long, String> categoryNames) {
        Map<String, Set<String>> suggestions = new HashMap<>();
        for (Product product : manager.getSystemSuggestions().toBlocking().first()) {
            String category = categoryNames.get(product.getCategoryId());
            if (!suggestions.containsKey(category)) {
                suggestions.put(category, new TreeSet<String>());
            }
            suggestions.get(category).add(product.getName());
        }
        return suggestions;
    }

    /**
     * Turns an asset shaped as category name to an object with an items array into category name
     * to a set of names.
     */
    private static Map<String, Set<String>> productsByCategory(JsonObject asset) {
        Map<String, Set<String>> products = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : asset.entrySet()) {
            Set<String> names = new TreeSet<>();
            for (JsonElement product : entry.getValue().getAsJsonObject().getAsJsonArray("items")) {
                names.add(product.getAsString());
            }
            products.put(entry.getKey(), names);
        }
        return products;
    }

    /**
     * Opens the asset as UTF-8 and parses it as one JSON object; try-with-resources closes the
     * stream.
     */
    private static JsonObject asset(android.content.Context context, String name) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
