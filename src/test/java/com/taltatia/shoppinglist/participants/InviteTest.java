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

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting to a list: the members screen and its link, then that link opened on a second install
 * (a later test method, so a fresh app), which runs after the first by the methods' names.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InviteTest {

    /** Each test starts and ends with its app's syncs settled (see SyncLock). */
    @Rule
    public final SyncLock mSyncs = new SyncLock();

    /** The link the first install shared, and the server id of its list. */
    private static String sLink;
    private static long sListId;

    private ShoppingListManager mManager;
    private Activity mMain;

    @Test
    public void invitingShowsTheServersMembersAndSharesALink() {
        ShoppingListManager manager = usedInstall();
        long groupId = manager.getCurrentOrDefaultGroupId();
        ShoppingListGroup party = manager.getListGroupById(groupId);
        party.setTitle("Party");
        manager.updateGroup(party);
        manager.createShoppingListItem(groupId, manager.findProductByName("Milk").toBlocking().first()).toBlocking().first();
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        RunningApp.waitFor(ShoppingListLibDependencyInjection.getComponent(main).cognitoWrapper()::getParticipantOrCreateForUnauthenticatedUser);
        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        long listId = RunningApp.waitFor(() -> {
            long id = manager.getListGroupById(groupId).getForeignId();
            return id > 0 ? id : null;
        });

        // Grace has joined the list from her install.
        JsonObject list = RunningApp.server().getSyncList(listId);
        JsonObject grace = new JsonObject();
        grace.addProperty("cognitoId", "us-east-1:grace");
        grace.addProperty("name", "Grace Hopper");
        list.add("participants", new JsonArray());
        list.getAsJsonArray("participants").add(grace);
        RunningApp.server().putSyncList(list);
        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        RunningApp.waitFor(() -> manager.getAllParticipants(listId).toBlocking().first().size() == 2);

        main.findViewById(R.id.shoppingListItemListMainInviteToListButton).performClick();
        View members = RunningApp.waitFor(() -> main.findViewById(R.id.participantsRecyclerView));
        UserActions.textView(members, "Grace Hopper");
        UserActions.textView(members, "You (Anonymous)");
        UserActions.textView(members, main.getString(R.string.participants_add_participant)).performClick();

        Intent chooser = RunningApp.waitFor(() -> shadowOf(RunningApp.app()).getNextStartedActivity());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<String> links = BranchStandIn.INSTANCE.getLinks();
        sLink = links.get(links.size() - 1);
        sListId = listId;
        assertEquals(main.getString(R.string.participants_invite_message, sLink), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openingTheLinkOnASecondInstallAndJoiningAddsTheListWithItsItems() {
        openTheLink().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShoppingListGroup party = RunningApp.waitFor(() -> mManager.getListGroupByForeignId(sListId));
        RunningApp.waitFor(() -> titles(party.getId()).contains("Milk"));
        assertEquals("Party", mManager.getListGroupByForeignId(sListId).getTitle());
    }

    @Test
    public void openingTheLinkOnASecondInstallAndDecliningLeavesNothing() {
        AlertDialog dialog = openTheLink();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // After a sync round of this install's own list, the invited one is neither here nor in its sync store.
        long ownList = mManager.getCurrentOrDefaultGroupId();
        RunningApp.pullToRefresh(mMain.findViewById(R.id.shoppingListSwipeRefreshLayout));
        RunningApp.waitFor(() -> mManager.getListGroupById(ownList).getForeignId() > 0);
        assertNull(mManager.getListGroupByForeignId(sListId));
        String identity = ShoppingListLibDependencyInjection.getComponent(RunningApp.app()).cognitoWrapper()
                .getParticipantOrCreateForUnauthenticatedUser().getCognitoId();
        assertFalse(RunningApp.services().cognito().getRecords(identity, "shopping-list").containsKey(String.valueOf(sListId)));
    }

    /** A fresh install, past its first experience, started from the link: returns the invite dialog it shows. */
    private AlertDialog openTheLink() {
        usedInstall();
        mMain = RunningApp.startToMainScreen(new Intent(Intent.ACTION_VIEW, Uri.parse(sLink)));
        AlertDialog dialog = RunningApp.waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AlertDialog) {
                    return (AlertDialog) shown;
                }
            }
            return null;
        });
        assertEquals(RunningApp.app().getString(R.string.invite_received_dialog_message, "Party"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** The app's list manager, on an install whose first experience is over. */
    private ShoppingListManager usedInstall() {
        ShoppingListLibComponent component = ShoppingListLibDependencyInjection.getComponent(RunningApp.app());
        component.itemListInteractor().setFirstExperienceShown();
        mManager = component.shoppingListManager();
        return mManager;
    }

    private List<String> titles(long groupId) {
        List<String> titles = new ArrayList<>();
        for (ShoppingListItem item : mManager.getAllShoppingListItemsForId(groupId).toBlocking().first()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
