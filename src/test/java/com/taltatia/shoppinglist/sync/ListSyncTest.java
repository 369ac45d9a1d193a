package com.taltatia.shoppinglist.sync;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.group_list.GroupListFragment;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** List sync with the sync server and the identity's sync store (Cognito's "shopping-list" dataset). */
@RunWith(RobolectricTestRunner.class)
public class ListSyncTest {

    /** Each test starts and ends with its app's syncs settled (see SyncLock). */
    @Rule
    public final SyncLock mSyncs = new SyncLock();

    /**
     * Set by addItems, which every test runs first, directly or through
     * startWithASyncedListBesideAParty, before group, titles or addItemsTo read it.
     */
    private ShoppingListManager mManager;
    /**
     * Set only by startWithASyncedListBesideAParty, for the two deletion tests.
     */
    private ShoppingListMainActivity mMain;

    @Test
    public void listWithItemsSyncsAndTakesTheOtherMembersChanges() {
        long groupId = addItems("Milk", "Bread");
        Activity main = startAndPull();

        ShoppingListGroup group = waitForForeignId(groupId);
        // The list as the server holds it; the token stored locally with the group must equal the
        // server's.
        JsonObject held = RunningApp.server().getSyncList(group.getForeignId());
        assertEquals(group.getForeignToken(), held.get("token").getAsString());
        // names sorts its result, so listOf gets the already sorted "Bread", "Milk".
        assertEquals(listOf("Bread", "Milk"), names(held));

        // Another member checks Milk, deletes Bread and adds Eggs.
        JsonArray items = new JsonArray();
        // The new array keeps Milk, now checked, plus a copy named Eggs. Bread is never added, so
        // the put below deletes it.
        for (JsonElement item : held.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("name").getAsString().equals("Milk")) {
                item.getAsJsonObject().addProperty("checked", "true");
                items.add(item);
                // A deep copy, so renaming it leaves Milk unchanged. Eggs keeps Milk's other
                // fields, such as its category.
                JsonObject eggs = item.deepCopy().getAsJsonObject();
                eggs.addProperty("name", "Eggs");
                eggs.addProperty("checked", "false");
                items.add(eggs);
            }
        }
        held.add("items", items);
        RunningApp.server().putSyncList(held);

        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        // titles sorts, so the merged list reads "Eggs", "Milk".
        RunningApp.waitFor(() -> titles(groupId).equals(listOf("Eggs", "Milk")));
        for (ShoppingListItem item : mManager.getAllShoppingListItemsForId(groupId).toBlocking().first()) {
            // Each item must be checked exactly when it is Milk: Milk true, Eggs false.
            assertEquals(item.getTitle().equals("Milk"), item.isChecked());
        }
        RunningApp.waitFor(() -> RunningApp.visibleTexts(main).contains("Eggs") && !RunningApp.visibleTexts(main).contains("Bread"));
    }

    @Test
    public void twoNewListsSyncedAtOnceKeepTheirOwnNamesAndItems() {
        // Both lists and their items are stored before the app starts, so the single pull below
        // syncs two new lists in the same round.
        long first = addItems("Milk");
        long second = mManager.addNewGroup("Party").toBlocking().first().getId();
        addItemsTo(second, "Cheese", "Bananas");
        startAndPull();

        for (long groupId : new long[]{first, second}) {
            ShoppingListGroup group = waitForForeignId(groupId);
            JsonObject held = RunningApp.server().getSyncList(group.getForeignId());
            // Each group's title and sorted item titles must match its own server list. The last
            // two asserts catch names or items swapped between the two lists.
            assertEquals(held.get("name").getAsString(), group.getTitle());
            assertEquals(titles(groupId), names(held));
        }
        assertEquals("Party", group(second).getTitle());
        assertEquals(listOf("Bananas", "Cheese"), titles(second));
    }

    @Test
    public void aDeletedListLeavesTheServerAndTheSyncStore() {
        long listId = startWithASyncedListBesideAParty();

        deleteMyShoppingList(mMain);

        RunningApp.waitFor(() -> RunningApp.server().getSyncList(listId) == null);
        // The record for a deleted list must leave the identity's sync store too, not only the
        // server.
        RunningApp.waitFor(() -> !syncStore().containsKey(String.valueOf(listId)));
    }

    @Test
    public void aListDeletedDuringASyncLeavesTheServerThoughARegularSyncIsAskedForMeanwhile() {
        long listId = startWithASyncedListBesideAParty();

        // A sync is under way, so the remove waits; then an item change asks for a sync soon.
        SyncInteractorImpl.syncAvailable.set(false);
        deleteMyShoppingList(mMain);
        RunningApp.waitFor(SyncInteractorImpl.syncIsTriggered::get);
        mMain.syncSoon();
        // Freeing the lock lets both pending syncs run; the list must still leave the server.
        SyncInteractorImpl.syncAvailable.set(true);

        RunningApp.waitFor(() -> RunningApp.server().getSyncList(listId) == null);
    }

    /** Starts with "My Shopping List" synced and its sync settled, and a "Party" list beside it; returns its server id. */
    private long startWithASyncedListBesideAParty() {
        long groupId = addItems("Milk");
        mMain = (ShoppingListMainActivity) startAndPull();
        // Waits until the list has both its server id and its record in the sync store.
        long listId = waitForSyncStore(groupId);
        // Waits for the lock to be free, so Party is added only after the first sync round has
        // finished.
        RunningApp.waitFor(SyncInteractorImpl.syncAvailable::get);
        mManager.addNewGroup("Party").toBlocking().first();
        return listId;
    }

    /** Deletes "My Shopping List" in the group list's edit mode. */
    private static void deleteMyShoppingList(ShoppingListMainActivity main) {
        // Edit mode once the group list shows its rows (a load still under way would put them back).
        main.onBackPressed();
        // Waiting for the Party row, added last, means the group list's load has finished before
        // edit mode starts.
        UserActions.textView(groupList(main), R.id.groupListItemTitleText, "Party");
        ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu().performIdentifierAction(R.id.shoppingListMenuEdit, 0);
        // Finds the edit-mode row whose text is "My Shopping List" and taps that row's delete
        // button.
        UserActions.row(UserActions.textView(groupList(main), R.id.groupListItemEditText, "My Shopping List"))
                .findViewById(R.id.groupListItemDelete).performClick();
    }

    @Test
    public void pullingTheListsDownBringsTheSyncStoresNewListsAndDropsThoseDeletedElsewhere() {
        long groupId = addItems("Milk");
        long party = mManager.addNewGroup("Party").toBlocking().first().getId();
        ShoppingListMainActivity main = (ShoppingListMainActivity) startAndPull();
        long partyId = waitForSyncStore(party);
        // A deep copy of the synced "My Shopping List" JSON, used as the base for another
        // install's new list.
        JsonObject week = RunningApp.server().getSyncList(waitForSyncStore(groupId)).deepCopy();

        // Another install of this identity makes "Week" with Eggs and deletes "Party".
        week.remove("listId");
        week.addProperty("name", "Week");
        // The copy holds only Milk, so renaming the first item leaves Week holding only Eggs.
        week.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("name", "Eggs");
        week = RunningApp.server().putSyncList(week);
        // A record keyed by the list's server id, whose value is JSON holding the list token, adds
        // the list to this identity.
        RunningApp.services().cognito().putRecord(identity(), "shopping-list", week.get("listId").getAsString(),
                "{\"token\":\"" + week.get("token").getAsString() + "\"}");
        // A null record value marks Party's entry as deleted in the sync store.
        RunningApp.services().cognito().putRecord(identity(), "shopping-list", String.valueOf(partyId), null);

        // This pull is on the group list's own swipe layout, not the item list's.
        RunningApp.pullToRefresh(groupList(main).findViewById(R.id.swiperefresh));
        UserActions.textView(groupList(main), R.id.groupListItemTitleText, "Week");
        // Looked up once the Week row is shown.
        ShoppingListGroup weekGroup = mManager.getListGroupByForeignId(week.get("listId").getAsLong());
        assertEquals(listOf("Eggs"), titles(weekGroup.getId()));
        RunningApp.waitFor(() -> mManager.getListGroupByForeignId(partyId) == null);
        RunningApp.waitFor(() -> !RunningApp.visibleTexts(main).contains("Party"));
    }

    @Test
    public void aPushWithoutAMessageSyncsTheLists() {
        long groupId = addItems("Milk");
        startAndPull();
        JsonObject held = RunningApp.server().getSyncList(waitForSyncStore(groupId));

        // Another member adds Eggs; the server tells the members' installs with a push.
        JsonObject eggs = held.getAsJsonArray("items").get(0).deepCopy().getAsJsonObject();
        eggs.addProperty("name", "Eggs");
        held.getAsJsonArray("items").add(eggs);
        RunningApp.server().putSyncList(held);
        // A broadcast with the GCM receive action and no extras stands in for a push that carries
        // no message.
        RunningApp.app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.taltatia.needed"));
        RunningApp.followToNextActivity();

        // The pushed change must reach the local list without a pull.
        RunningApp.waitFor(() -> titles(groupId).equals(listOf("Eggs", "Milk")));
    }

    private long addItems(String... names) {
        // Sets mManager from the app's component; items go into the current or default group,
        // whose id is returned.
        mManager = ShoppingListLibDependencyInjection.getComponent(RunningApp.app()).shoppingListManager();
        long groupId = mManager.getCurrentOrDefaultGroupId();
        addItemsTo(groupId, names);
        return groupId;
    }

    private void addItemsTo(long groupId, String... names) {
        for (String name : names) {
            // Both toBlocking().first() calls block until the product lookup and the item's
            // creation are done.
            mManager.createShoppingListItem(groupId, mManager.findProductByName(name).toBlocking().first()).toBlocking().first();
        }
    }

    /** Starts the app, waits for its Cognito identity and pulls the item list down. */
    private Activity startAndPull() {
        Activity main = RunningApp.startToMainScreen();
        // Waits until the identity exists before the pull, so the sync that follows has one.
        RunningApp.waitFor(() -> ShoppingListLibDependencyInjection.getComponent(RunningApp.app()).cognitoWrapper()
                .getParticipantOrCreateForUnauthenticatedUser());
        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        return main;
    }

    private ShoppingListGroup waitForForeignId(long groupId) {
        return RunningApp.waitFor(() -> {
            ShoppingListGroup group = group(groupId);
            // Null while the server id is still 0 keeps waitFor polling.
            return group.getForeignId() > 0 ? group : null;
        });
    }

    /** Waits until the list has its server id and the identity's sync store holds it; returns the id. */
    private long waitForSyncStore(long groupId) {
        long foreignId = waitForForeignId(groupId).getForeignId();
        RunningApp.waitFor(() -> syncStore().containsKey(String.valueOf(foreignId)));
        return foreignId;
    }

    private Map<String, String> syncStore() {
        // The identity's "shopping-list" records, keyed by server list id.
        return RunningApp.services().cognito().getRecords(identity(), "shopping-list");
    }

    private static String identity() {
        return ShoppingListLibDependencyInjection.getComponent(RunningApp.app()).cognitoWrapper()
                .getParticipantOrCreateForUnauthenticatedUser().getCognitoId();
    }

    private static View groupList(ShoppingListMainActivity main) {
        // The group list fragment is found by its class-name tag; waitFor retries until it has a
        // view.
        return RunningApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(GroupListFragment.class.getName()).getView());
    }

    private ShoppingListGroup group(long groupId) {
        // A linear search over the user's groups; gives null when no group has that id.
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
        // Sorted in natural order, so comparisons ignore item order, e.g. Milk then Bread becomes
        // "Bread", "Milk".
        titles.sort(null);
        return titles;
    }

    private static List<String> names(JsonObject list) {
        // Fails with an assertion, rather than an NPE, when the server holds no such list.
        assertNotNull(list);
        List<String> names = new ArrayList<>();
        for (JsonElement item : list.getAsJsonArray("items")) {
            names.add(item.getAsJsonObject().get("name").getAsString());
        }
        names.sort(null);
        return names;
    }

    /**
     * The values are kept in the given order, so callers pass them already sorted to match titles
     * and names.
     */
    private static List<String> listOf(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        assertTrue(list.size() > 0);
        return list;
    }
}
