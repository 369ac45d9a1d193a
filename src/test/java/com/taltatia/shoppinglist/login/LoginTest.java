/*
 * Tests logging in with Facebook and Google, from the login screen and from the list's login row,
 * against the test services of the running app. Each test first calls startWithSyncedList, which
 * stores the component and group id in fields the later helpers read. Sign-in screens are answered
 * by feeding a prepared result back through Robolectric's shadow. The tests then check the
 * identity's linked logins and records, the menu's login title, and that the list syncs with the
 * user as a named participant.
 */
package com.taltatia.shoppinglist.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.login.LoginScreenActivity;
import com.taltatia.needed.main.NeededShoppingListMainActivity;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibComponent;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.shoppinglist.sync.SyncLock;
import com.taltatia.standin.GoogleSignInStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login with Facebook and Google, through their SDKs and Cognito's stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Each test starts and ends with its app's syncs settled (see SyncLock). */
    @Rule
    public final SyncLock mSyncs = new SyncLock();

    /**
     * Set by startWithSyncedList and read by every helper after it, so it stays null until a test
     * calls that first.
     */
    private ShoppingListLibComponent mComponent;
    /**
     * The id of the group that startWithSyncedList fills, used to find the same list again after
     * login.
     */
    private long mGroupId;

    @Test
    public void facebookFromTheLoginScreenThenLogout() {
        NeededShoppingListMainActivity main = startWithSyncedList();
        main.openLogin(new RoboMenuItem(R.id.item_login));
        // openLogin starts the login screen for a result. The intent is kept so the screen can be
        // built from it and the result handed back later.
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class, loginIntent).setup().get();

        login.findViewById(R.id.loginScreenLoginWithFacebook).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        // The test services make the result for the started intent, carrying the user id fb1001
        // and a display name.
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK,
                RunningApp.services().facebook().loginResult(facebook.intent, "fb1001", "Ada Lovelace"));

        RunningApp.waitFor(() -> RunningApp.visibleTexts(login).contains("Ada Lovelace"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginScreenLogout).getVisibility());
        String authenticatedId = mComponent.loginInteractor().getAuthenticatedCognitoId();
        // The authenticated identity is now linked to the Facebook login, and its identity dataset
        // holds the name under user-name.
        assertEquals("[graph.facebook.com:fb1001]", RunningApp.services().cognito().getLinkedUsers(authenticatedId).toString());
        assertEquals("Ada Lovelace", RunningApp.services().cognito().getRecords(authenticatedId, "taltatia-identity").get("user-name"));

        // Hands the login screen's result back to the main screen with result code 7061 and no
        // data. The test then waits for the menu title to read Logout.
        shadowOf(main).receiveResult(loginIntent, 7061, null);
        Menu menu = ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu();
        RunningApp.waitFor(() -> menu.findItem(R.id.item_login).getTitle().toString().equals(main.getString(R.string.header_logout)));
        assertListSyncedAs(main, authenticatedId, "Ada Lovelace");

        logoutFromTheLoginScreen(main, loginIntent, login, authenticatedId);
    }

    @Test
    public void googleFromTheLoginScreenThenLogout() {
        NeededShoppingListMainActivity main = startWithSyncedList();
        main.openLogin(new RoboMenuItem(R.id.item_login));
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class, loginIntent).setup().get();

        login.findViewById(R.id.loginScreenLoginWithGooglePlus).performClick();
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, GoogleSignInStandIn.signInResult(
                RunningApp.app(), google.intent, "g3003", "Alan Turing", RunningApp.server().getBaseUrl()));
        RunningApp.waitFor(() -> RunningApp.visibleTexts(login).contains("Alan Turing"));
        String authenticatedId = mComponent.loginInteractor().getAuthenticatedCognitoId();

        logoutFromTheLoginScreen(main, loginIntent, login, authenticatedId);
    }

    @Test
    public void googleFromTheListsLoginRow() {
        NeededShoppingListMainActivity main = startWithSyncedList();
        ShoppingListManager manager = mComponent.shoppingListManager();
        manager.createShoppingListItem(mGroupId, manager.findProductByName("Bread").toBlocking().first()).toBlocking().first();

        View googleButton = RunningApp.waitFor(() -> main.findViewById(R.id.loginWithGooglePlusButton));
        googleButton.performClick();
        ShadowActivity.IntentForResult google = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(google.intent, Activity.RESULT_OK, GoogleSignInStandIn.signInResult(
                RunningApp.app(), google.intent, "g2002", "Grace Hopper", RunningApp.server().getBaseUrl()));

        // No login screen shows the name here, so the test waits for the authenticated id to be
        // set.
        String authenticatedId = RunningApp.waitFor(() -> mComponent.loginInteractor().getAuthenticatedCognitoId());
        assertEquals("[accounts.google.com:g2002]", RunningApp.services().cognito().getLinkedUsers(authenticatedId).toString());
        assertEquals("Grace Hopper", mComponent.loginInteractor().getAuthenticatedUsername());
        assertListSyncedAs(main, authenticatedId, "Grace Hopper");
    }

    /** Starts the app with a list of one item, synced to the server and so in the sync store. */
    private NeededShoppingListMainActivity startWithSyncedList() {
        mComponent = ShoppingListLibDependencyInjection.getComponent(RunningApp.app());
        ShoppingListManager manager = mComponent.shoppingListManager();
        // This group receives the item, and its id is kept for assertListSyncedAs.
        mGroupId = manager.getCurrentOrDefaultGroupId();
        manager.createShoppingListItem(mGroupId, manager.findProductByName("Milk").toBlocking().first()).toBlocking().first();
        mComponent.itemListInteractor().setFirstExperienceShown();
        NeededShoppingListMainActivity main = (NeededShoppingListMainActivity) RunningApp.startToMainScreen();
        CognitoWrapper cognito = mComponent.cognitoWrapper();
        // The unauthenticated identity must exist before the pull to refresh. The wait ends once
        // this call yields a value.
        RunningApp.waitFor(cognito::getParticipantOrCreateForUnauthenticatedUser);
        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        // The sync counts as done once the sync store holds any entry.
        RunningApp.waitFor(() -> !cognito.getFromSyncStore().getSysoEntries().isEmpty());
        return main;
    }

    /** Logout: the login screen offers the login buttons, the menu reads Login, the app has a new anonymous identity. */
    private void logoutFromTheLoginScreen(Activity main, Intent loginIntent, LoginScreenActivity login, String authenticatedId) {
        login.findViewById(R.id.loginScreenLogout).performClick();
        RunningApp.waitFor(() -> login.findViewById(R.id.loginScreenLoginWithFacebook).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginScreenLoginWithGooglePlus).getVisibility());
        // Accepts the unauthenticated id only once it differs from the authenticated one, so the
        // old id can't pass as the new anonymous one.
        String anonymousId = RunningApp.waitFor(() -> {
            String id = mComponent.loginInteractor().getUnauthenticatedCognitoId();
            return id != null && !id.equals(authenticatedId) ? id : null;
        });
        // The new anonymous identity has no linked logins.
        assertTrue(RunningApp.services().cognito().getLinkedUsers(anonymousId).isEmpty());
        shadowOf(main).receiveResult(loginIntent, 7061, null);
        Menu menu = ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu();
        RunningApp.waitFor(() -> menu.findItem(R.id.item_login).getTitle().toString().equals(main.getString(R.string.header_login)));
    }

    /** The list got the authenticated id and, pulled down, syncs with the user as a member. */
    private void assertListSyncedAs(Activity main, String authenticatedId, String name) {
        // Polls the user's groups until the one with the stored id shows up. Returning null keeps
        // the wait going.
        ShoppingListGroup group = RunningApp.waitFor(() -> {
            for (ShoppingListGroup each : mComponent.shoppingListManager().getAllShoppingListGroupsForUser().toBlocking().first()) {
                if (each.getId() == mGroupId) {
                    return each;
                }
            }
            return null;
        });
        assertEquals(authenticatedId, group.getAuthenticatedCognitoId());
        // Pulls again, then reads the server's copy of the list by its foreign id until the
        // participants include the user.
        RunningApp.pullToRefresh(main.findViewById(R.id.shoppingListSwipeRefreshLayout));
        RunningApp.waitFor(() -> {
            for (JsonElement member : RunningApp.server().getSyncList(group.getForeignId()).getAsJsonArray("participants")) {
                JsonObject participant = member.getAsJsonObject();
                // A participant counts only if it has the authenticated id and a name field with
                // this name.
                if (participant.get("cognitoId").getAsString().equals(authenticatedId)
                        && participant.has("name") && participant.get("name").getAsString().equals(name)) {
                    return true;
                }
            }
            return false;
        });
    }
}
