/*
 * Takes lists through their life on the group list screen. A list is created with the add button
 * and renamed in edit mode. The first list is then deleted in edit mode, and the list that remains
 * is selected. After each action the test waits on the titles ShoppingListManager stores, not on
 * the screen. The toolbar's edit item toggles edit mode, and Done on a rename also leaves it, so
 * each step toggles into the mode it needs.
 */
package com.taltatia.shoppinglist.group_list;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainView;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupListFragmentTest {

    @Test
    public void listsAreCreatedRenamedDeletedAndSelected() {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        UserActions.addFirstItem(main, "Milk");
        ShoppingListManager manager = ShoppingListLibDependencyInjection.getComponent(main).shoppingListManager();
        // The list created by adding the first item, whatever title it was given.
        String firstList = titles(manager).get(0);
        // Menu actions are run directly on the toolbar's menu.
        Menu menu = ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu();

        main.onBackPressed();
        // Back from the items list lands on the group list.
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.GROUP_LIST);
        View groupList = main.getSupportFragmentManager().findFragmentByTag(GroupListFragment.class.getName()).getView();

        // Created: the new row is an empty editor with the keyboard open, named by Done.
        groupList.findViewById(R.id.shoppingListItemListMainAddButton).performClick();
        // The new row's editor is found by the default-name prefix string, and the soft keyboard
        // must already be open.
        TextView editor = UserActions.textView(groupList, main.getString(R.string.groupDefaultNamePrefix));
        assertTrue(Shadows.shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        type(editor, "Party");
        // The new list is stored after the first one.
        RunningApp.waitFor(() -> titles(manager).equals(Arrays.asList(firstList, "Party")));

        // Renamed in edit mode; Done leaves edit mode.
        menu.performIdentifierAction(R.id.shoppingListMenuEdit, 0);
        type(UserActions.textView(groupList, R.id.groupListItemEditText, "Party"), "Picnic");
        RunningApp.waitFor(() -> titles(manager).equals(Arrays.asList(firstList, "Picnic")));
        // Finding Picnic in a title view rather than an editor shows that edit mode was left.
        UserActions.textView(groupList, R.id.groupListItemTitleText, "Picnic");

        // Deleted in edit mode, with its items.
        menu.performIdentifierAction(R.id.shoppingListMenuEdit, 0);
        // Read before the delete: the current list is still the first one, whose items must go
        // with it.
        long firstListId = manager.getCurrentOrDefaultGroupId();
        UserActions.row(UserActions.textView(groupList, R.id.groupListItemEditText, firstList)).findViewById(R.id.groupListItemDelete).performClick();
        RunningApp.waitFor(() -> titles(manager).equals(Collections.singletonList("Picnic")));
        assertTrue(manager.getAllShoppingListItemsForId(firstListId).toBlocking().first().isEmpty());
        // Deleting shows the list-deleted toast.
        assertEquals(main.getString(R.string.generic_list_deleted), ShadowToast.getTextOfLatestToast());

        // Selected: its items list opens.
        menu.performIdentifierAction(R.id.shoppingListMenuEdit, 0);
        UserActions.row(UserActions.textView(groupList, R.id.groupListItemTitleText, "Picnic")).performClick();
        // Tapping a row outside edit mode opens its items and makes that list current.
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.ITEMS_LIST);
        assertEquals("Picnic", main.getSupportActionBar().getTitle());
        // Picnic is the only list left, so it must be the current one.
        assertEquals(manager.getAllShoppingListGroupsForUser().toBlocking().first().get(0).getId(),
                manager.getCurrentOrDefaultGroupId());
    }

    /**
     * Done on the keyboard commits the text, as a user would.
     */
    private static void type(TextView field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Titles of this user's stored lists, in the order the manager returns them.
     */
    private static List<String> titles(ShoppingListManager manager) {
        List<String> titles = new ArrayList<>();
        for (ShoppingListGroup group : manager.getAllShoppingListGroupsForUser().toBlocking().first()) {
            titles.add(group.getTitle());
        }
        return titles;
    }
}
