package com.taltatia.shoppinglist.participants;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibComponent;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.shoppinglist.sync.SyncLock;
import com.taltatia.standin.BranchStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting to a list: the members screen and its link; an invite link opened on another install.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /** Each test starts and ends with its app's syncs settled (see SyncLock). */
    @Rule
    public final SyncLock mSyncs = new SyncLock();

    /**
     * Holds the manager from the last usedInstall call; the join and decline tests get it through
     * openTheLink, and titles reads it.
     */
    private ShoppingListManager mManager;
    /**
     * The main activity that openTheLink starts from the link; the decline test pulls to refresh
     * on it.
     */
    private Activity mMain;

    @Test
    public void invitingShowsTheServersMembersAndSharesALink() throws JSONException {
        // usedInstall marks the first experience as shown before startToMainScreen, so the app
        // starts past it.
        ShoppingListManager manager = usedInstall();
        long groupId = manager.getCurrentOrDefaultGroupId();
        ShoppingListGroup party = manager.getListGroupById(groupId);
        party.setTitle("Party");
        manager.updateGroup(party);
        // Both toBlocking().first() calls block, so Milk is stored before the app starts and the
        // first pull syncs it.
        manager.createShoppingListItem(groupId, manager.findProductByName("Milk").toBlocking().first()).toBlocking().first();
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        // Blocks until the app's unauthenticated participant exists, so the pull below runs with
        // an identity.
        RunningApp.waitFor(ShoppingListLibDependencyInjection.getComponent(main).cognitoWrapper()::getParticipantOrCreateForUnauthenticatedUser);
        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        // The lambda gives null while the foreign id is still 0, so waitFor keeps going until sync
        // has stored the server's positive list id.
        long listId = RunningApp.waitFor(() -> {
            long id = manager.getListGroupById(groupId).getForeignId();
            return id > 0 ? id : null;
        });

        // Grace has joined the list from her install.
        JsonObject list = RunningApp.server().getSyncList(listId);
        JsonObject grace = new JsonObject();
        grace.addProperty("cognitoId", "us-east-1:grace");
        grace.addProperty("name", "Grace Hopper");
        // Replaces the held list's participants with a one-element array holding Grace. After the
        // pull the list should have two participants: Grace, and this install, shown below as "You
        // (Anonymous)".
        list.add("participants", new JsonArray());
        list.getAsJsonArray("participants").add(grace);
        RunningApp.server().putSyncList(list);
        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        RunningApp.waitFor(() -> manager.getAllParticipants(listId).toBlocking().first().size() == 2);

        // Tapping the invite button opens the members screen; waitFor polls until its recycler
        // view is found.
        main.findViewById(R.id.shoppingListItemListMainInviteToListButton).performClick();
        View members = RunningApp.waitFor(() -> main.findViewById(R.id.participantsRecyclerView));
        UserActions.textView(members, "Grace Hopper");
        UserActions.textView(members, "You (Anonymous)");
        // Tapping the add-participant row starts a chooser; the share intent it wraps is read from
        // its EXTRA_INTENT.
        UserActions.textView(members, main.getString(R.string.participants_add_participant)).performClick();

        Intent chooser = RunningApp.waitFor(() -> shadowOf(RunningApp.app()).getNextStartedActivity());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<String> links = BranchStandIn.INSTANCE.getLinks();
        String link = links.get(links.size() - 1);
        // The invite text is the participants_invite_message format string with the link as its
        // argument.
        assertEquals(main.getString(R.string.participants_invite_message, link), share.getStringExtra(Intent.EXTRA_TEXT));
        JSONObject data = BranchStandIn.INSTANCE.getLinkData(link);
        assertEquals(String.valueOf(listId), data.getString("listId"));
        assertEquals("Party", data.getString("listName"));
        // The link data carries the server list id as a string, the title set above and the list's
        // token as held on the server.
        assertEquals(RunningApp.server().getSyncList(listId).get("token").getAsString(), data.getString("listToken"));
    }

    @Test
    public void openingTheLinkOnASecondInstallAndJoiningAddsTheListWithItsItems() throws Exception {
        long listId = partyOnTheServer();
        // The positive button accepts the invite.
        openTheLink(listId).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for a local group with the invited server id, then for its items, which the next
        // wait checks separately.
        ShoppingListGroup party = RunningApp.waitFor(() -> mManager.getListGroupByForeignId(listId));
        RunningApp.waitFor(() -> titles(party.getId()).contains("Milk"));
        // The title is read again instead of from party, so the value checked is the stored one.
        assertEquals("Party", mManager.getListGroupByForeignId(listId).getTitle());
    }

    @Test
    public void openingTheLinkOnASecondInstallAndDecliningLeavesNothing() throws Exception {
        long listId = partyOnTheServer();
        AlertDialog dialog = openTheLink(listId);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // After a sync round of this install's own list, the invited one is neither here nor in its sync store.
        long ownList = mManager.getCurrentOrDefaultGroupId();
        // This pull gives a settled sync round. The assertions below then check that declining
        // added the list neither locally nor to the identity's sync store.
        RunningApp.pullToRefresh(mMain.findViewById(R.id.shoppingListSwipeRefreshLayout));
        RunningApp.waitFor(() -> mManager.getListGroupById(ownList).getForeignId() > 0);
        assertNull(mManager.getListGroupByForeignId(listId));
        String identity = ShoppingListLibDependencyInjection.getComponent(RunningApp.app()).cognitoWrapper()
                .getParticipantOrCreateForUnauthenticatedUser().getCognitoId();
        // Records in the "shopping-list" dataset are keyed by the server list id as a string.
        assertFalse(RunningApp.services().cognito().getRecords(identity, "shopping-list").containsKey(String.valueOf(listId)));
    }

    /** The list "Party" with Milk, as another member's install made it on the sync server: its id. */
    private static long partyOnTheServer() {
        // Every item field is a string, "false" for checked included, as in the server's list
        // JSON.
        JsonObject milk = new JsonObject();
        milk.addProperty("name", "Milk");
        milk.addProperty("quantity", "");
        milk.addProperty("checked", "false");
        milk.addProperty("categoryName", "Dairy");
        milk.addProperty("categoryColor", "#2196f3");
        JsonObject party = new JsonObject();
        // A listId of 0 goes in; the id read back from the JSON that putSyncList returns is the
        // one the test uses from then on.
        party.addProperty("listId", 0);
        party.addProperty("name", "Party");
        party.add("items", new JsonArray());
        party.getAsJsonArray("items").add(milk);
        // An empty participants array: no member of the list is this install.
        party.add("participants", new JsonArray());
        return RunningApp.server().putSyncList(party).get("listId").getAsLong();
    }

    /**
     * The invite link to that list, made as the inviting install's Branch SDK asks for it; then a
     * fresh install, past its first experience, started from the link: returns the invite dialog it shows.
     */
    private AlertDialog openTheLink(long listId) throws JSONException {
        // The link data uses the same three keys, and the same string form of the id, that the
        // first test reads back from a link the app made itself.
        JsonObject list = RunningApp.server().getSyncList(listId);
        JSONObject data = new JSONObject();
        data.put("listId", String.valueOf(listId));
        data.put("listToken", list.get("token").getAsString());
        data.put("listName", list.get("name").getAsString());
        JSONObject request = new JSONObject();
        request.put("data", data);
        BranchStandIn.INSTANCE.doRestfulPost("https://api.branch.io/v1/url", request);
        List<String> links = BranchStandIn.INSTANCE.getLinks();
        String link = links.get(links.size() - 1);
        // Runs only after the link exists, and before the app starts from it, so the main screen
        // opens past the first experience.
        usedInstall();
        mMain = RunningApp.startToMainScreen(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Returns the first AlertDialog among Robolectric's shown dialogs; null while none is
        // shown keeps waitFor polling.
        AlertDialog dialog = RunningApp.waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AlertDialog) {
                    return (AlertDialog) shown;
                }
            }
            return null;
        });
        // The message is invite_received_dialog_message formatted with the list name, "Party",
        // from the server.
        assertEquals(RunningApp.app().getString(R.string.invite_received_dialog_message, "Party"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** The app's list manager, on an install whose first experience is over. */
    private ShoppingListManager usedInstall() {
        ShoppingListLibComponent component = ShoppingListLibDependencyInjection.getComponent(RunningApp.app());
        // This must run before the main screen starts to have effect on it; it also sets mManager,
        // which the tests and titles read.
        component.itemListInteractor().setFirstExperienceShown();
        mManager = component.shoppingListManager();
        return mManager;
    }

    /**
     * Item titles in stored order, unsorted; the join test only checks for membership.
     */
    private List<String> titles(long groupId) {
        List<String> titles = new ArrayList<>();
        for (ShoppingListItem item : mManager.getAllShoppingListItemsForId(groupId).toBlocking().first()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
