/*
 * Builds three visible lists plus a hidden list of another account, deletes the middle visible row
 * in edit mode, and records the adapter's removal notices. A single removal at row 1 leaving 2
 * rows is expected. So the adapter must notify by row position, not by the list's database
 * position, which the hidden list shifts.
 */
package com.taltatia.shoppinglist.group_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.operations.ShoppingListDbOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Deleting a list from the group list in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteListTest {

    @Test
    public void deletingAListRemovesItsRowOnceAndKeepsTheOthers() {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        // Adding a first suggestion creates the default list, and back leaves its items for the
        // group list.
        UserActions.addFirstSuggestion(main);
        RunningApp.idle();
        main.onBackPressed();
        RunningApp.idle();
        // A list of another account on this device: it is not shown, so the rows after it are not
        // at their lists' database positions.
        new ShoppingListDbOperator(main).insertGroup("Another account's list", "another-account");
        View groupList = main.getSupportFragmentManager().findFragmentByTag(GroupListFragment.class.getName()).getView();
        RecyclerView rows = groupList.findViewById(R.id.shoppingListItemListMainRecyclerView);
        // Only My Shopping List is shown; the other account's list is not counted.
        RunningApp.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        for (String title : Arrays.asList("Party", "Week")) {
            // The new row takes the next position, which equals the current count: 1 for Party,
            // then 2 for Week.
            int row = rows.getAdapter().getItemCount();
            groupList.findViewById(R.id.shoppingListItemListMainAddButton).performClick();
            // The new row's view holder appears only after the add has been handled, so it is
            // polled for.
            TextView editor = RunningApp.waitFor(() -> rows.findViewHolderForAdapterPosition(row)).itemView
                    .findViewById(R.id.groupListItemEditText);
            editor.setText(title);
            // Done commits the title, and the wait ends once the row shows it in its title text.
            editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
            RunningApp.waitFor(() -> title.equals(((TextView) rows.findViewHolderForAdapterPosition(row).itemView
                    .findViewById(R.id.groupListItemTitleText)).getText().toString()));
        }
        Shadows.shadowOf(main).clickMenuItem(R.id.shoppingListMenuEdit);
        // In edit mode the rows show their titles in editors, which titles reads.
        RunningApp.waitFor(() -> titles(rows).equals(Arrays.asList("My Shopping List", "Party", "Week")));

        List<String> removals = new ArrayList<>();
        // Registered after setup so that only the delete's removals are recorded. The count is
        // read during the callback, so it gives the rows left after the removal.
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removals.add("row " + positionStart + ", " + rows.getAdapter().getItemCount() + " left");
            }
        });
        // Row 1 is Party.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.groupListItemDelete).performClick();

        RunningApp.waitFor(() -> titles(rows).equals(Arrays.asList("My Shopping List", "Week")));
        // Exactly one notice is expected, at Party's row, with Week and My Shopping List left.
        assertEquals(Collections.singletonList("row 1, 2 left"), removals);
    }

    /** The titles the rows show; in edit mode a row shows its title in its editor. */
    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Only the rows laid out as children are read, in their on-screen order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.groupListItemEditText)).getText().toString());
        }
        return titles;
    }
}
