/*
 * Walks one session through five user actions and, after each one, waits for a matching event
 * token to show up in AdjustStandIn.INSTANCE. Items are created directly through the library's
 * ShoppingListManager, blocking on each result. Checking, opening an offer and inviting go through
 * the screen. The invite step needs the list group synced, so the test waits for an
 * unauthenticated participant, pulls to refresh, and polls until the group has a foreign id.
 */
package com.taltatia.needed.tracking;

import android.app.Activity;
import android.view.View;

import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibComponent;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.shoppinglist.sync.SyncLock;
import com.taltatia.standin.AdjustStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.taltatia.needed.UserActions.row;

/** The Adjust events reach the Adjust stand-in through the SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdjustTrackingTest {

    /** Each test starts and ends with its app's syncs settled (see SyncLock). */
    @Rule
    public final SyncLock mSyncs = new SyncLock();

    /**
     * Tokens expected among AdjustStandIn's recorded tokens, compared as exact strings.
     */
    private static final String APP_START = "h5mpf8";
    private static final String ITEM_ADDED = "3x22oq";
    private static final String ITEM_CHECKED = "ti1jfx";
    private static final String BROCHURE_TAPPED = "e947k4";
    private static final String INVITE = "637gkv";

    @Test
    public void appStartItemAddedCheckedBrochureTappedAndInviteArrive() {
        // Cleared first, so tokens recorded earlier on the shared instance cannot satisfy the
        // waits.
        AdjustStandIn.INSTANCE.clear();
        ShoppingListLibComponent component = ShoppingListLibDependencyInjection.getComponent(RunningApp.app());
        ShoppingListManager manager = component.shoppingListManager();
        long groupId = manager.getCurrentOrDefaultGroupId();
        // Milk is created before the main screen starts, so the first list shown already holds it.
        manager.createShoppingListItem(groupId, manager.findProductByName("Milk").toBlocking().first()).toBlocking().first();
        Activity main = RunningApp.startToMainScreen();
        arrives(APP_START);

        manager.createShoppingListItem(groupId, manager.findProductByName("Bread").toBlocking().first()).toBlocking().first();
        arrives(ITEM_ADDED);

        View list = main.findViewById(R.id.shoppingListItemsList);
        // Tapping the name inside the Bread row checks that item.
        row(list, "Bread").findViewById(R.id.shoppingListItemName).performClick();
        arrives(ITEM_CHECKED);

        // Milk is on offer in a brochure near the user: its detail shows the offer.
        row(list, "Milk").performClick();
        View detail = RunningApp.waitFor(() -> main.findViewById(R.id.shoppingListDetailItemAllPurposeRecyclerView));
        row(detail, "Corner Market").performClick();
        arrives(BROCHURE_TAPPED);

        // The members screen opens once the list is synced; its first row invites.
        main.onBackPressed();
        // Waits until the wrapper yields a participant before the refresh is pulled.
        RunningApp.waitFor(component.cognitoWrapper()::getParticipantOrCreateForUnauthenticatedUser);
        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        // A positive foreign id is taken as the sign that the group is synced; the invite button
        // is tapped only after that.
        RunningApp.waitFor(() -> manager.getListGroupById(groupId).getForeignId() > 0);
        main.findViewById(R.id.shoppingListItemListMainInviteToListButton).performClick();
        View members = RunningApp.waitFor(() -> main.findViewById(R.id.participantsRecyclerView));
        UserActions.textView(members, main.getString(R.string.participants_add_participant)).performClick();
        arrives(INVITE);
    }

    private static void arrives(String eventToken) {
        // Polls until the token is among those recorded, without checking the order of tokens.
        RunningApp.waitFor(() -> AdjustStandIn.INSTANCE.getEventTokens().contains(eventToken));
    }
}
