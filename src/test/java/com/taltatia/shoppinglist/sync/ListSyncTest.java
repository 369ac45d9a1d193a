package com.taltatia.shoppinglist.sync;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** List sync with the sync server, started by pulling the item list down. */
@RunWith(RobolectricTestRunner.class)
public class ListSyncTest {

    private ShoppingListManager mManager;

    @Test
    public void listWithItemsSyncsAndTakesTheOtherMembersChanges() {
        long groupId = addItems("Milk", "Bread");
        Activity main = startAndPull();

        ShoppingListGroup group = waitForForeignId(groupId);
        JsonObject held = RunningApp.server().getSyncList(group.getForeignId());
        assertEquals(group.getForeignToken(), held.get("token").getAsString());
        assertEquals(listOf("Bread", "Milk"), names(held));

        // Another member checks Milk, deletes Bread and adds Eggs.
        JsonArray items = new JsonArray();
        for (JsonElement item : held.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("name").getAsString().equals("Milk")) {
                item.getAsJsonObject().addProperty("checked", "true");
                items.add(item);
                JsonObject eggs = item.deepCopy().getAsJsonObject();
                eggs.addProperty("name", "Eggs");
                eggs.addProperty("checked", "false");
                items.add(eggs);
            }
        }
        held.add("items", items);
        RunningApp.server().putSyncList(held);

        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        RunningApp.waitFor(() -> titles(groupId).equals(listOf("Eggs", "Milk")));
        for (ShoppingListItem item : mManager.getAllShoppingListItemsForId(groupId).toBlocking().first()) {
            assertEquals(item.getTitle().equals("Milk"), item.isChecked());
        }
        RunningApp.waitFor(() -> RunningApp.visibleTexts(main).contains("Eggs") && !RunningApp.visibleTexts(main).contains("Bread"));
    }

    @Test
    public void twoNewListsSyncedAtOnceKeepTheirOwnNamesAndItems() {
        long first = addItems("Milk");
        long second = mManager.addNewGroup("Party").toBlocking().first().getId();
        addItemsTo(second, "Cheese", "Bananas");
        startAndPull();

        for (long groupId : new long[]{first, second}) {
            ShoppingListGroup group = waitForForeignId(groupId);
            JsonObject held = RunningApp.server().getSyncList(group.getForeignId());
            assertEquals(held.get("name").getAsString(), group.getTitle());
            assertEquals(titles(groupId), names(held));
        }
        assertEquals("Party", group(second).getTitle());
        assertEquals(listOf("Bananas", "Cheese"), titles(second));
    }

    private long addItems(String... names) {
        mManager = ShoppingListLibDependencyInjection.getComponent(RunningApp.app()).shoppingListManager();
        long groupId = mManager.getCurrentOrDefaultGroupId();
        addItemsTo(groupId, names);
        return groupId;
    }

    private void addItemsTo(long groupId, String... names) {
        for (String name : names) {
            mManager.createShoppingListItem(groupId, mManager.findProductByName(name).toBlocking().first()).toBlocking().first();
        }
    }

    /** Starts the app, waits for its Cognito identity and pulls the item list down. */
    private Activity startAndPull() {
        SyncLock.reset();
        Activity main = RunningApp.startToMainScreen();
        RunningApp.waitFor(() -> ShoppingListLibDependencyInjection.getComponent(RunningApp.app()).cognitoWrapper()
                .getParticipantOrCreateForUnauthenticatedUser());
        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        return main;
    }

    private ShoppingListGroup waitForForeignId(long groupId) {
        return RunningApp.waitFor(() -> {
            ShoppingListGroup group = group(groupId);
            return group.getForeignId() > 0 ? group : null;
        });
    }

    private ShoppingListGroup group(long groupId) {
        for (ShoppingListGroup group : mManager.getAllShoppingListGroupsForUser().toBlocking().first()) {
            if (group.getId() == groupId) {
                return group;
            }
        }
        return null;
    }

    private List<String> titles(long groupId) {
        List<String> titles = new ArrayList<>();
        for (ShoppingListItem item : mManager.getAllShoppingListItemsForId(groupId).toBlocking().first()) {
            titles.add(item.getTitle());
        }
        titles.sort(null);
        return titles;
    }

    private static List<String> names(JsonObject list) {
        assertNotNull(list);
        List<String> names = new ArrayList<>();
        for (JsonElement item : list.getAsJsonArray("items")) {
            names.add(item.getAsJsonObject().get("name").getAsString());
        }
        names.sort(null);
        return names;
    }

    private static List<String> listOf(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        assertTrue(list.size() > 0);
        return list;
    }
}
