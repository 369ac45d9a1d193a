/*
 * Checks that Back from the change-category overlay returns to the item detail and leaves the item
 * list out of edit mode. The test adds the first suggestion, opens the first row, and taps the
 * category button. It idles and checks the status after the tap and again after Back.
 */
package com.taltatia.shoppinglist.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.item_list.ItemListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Back from the item detail's change-category overlay (status 3).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeCategoryBackTest {

    @Test
    public void backFromChangeCategoryReturnsToTheItemDetailAndLeavesTheListOutOfEditMode() {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        UserActions.addFirstSuggestion(main);
        RecyclerView items = main.findViewById(R.id.shoppingListItemListMainRecyclerView);
        // Waits for more than one child, so the added item's row and at least one other row are
        // laid out before the first child is clicked.
        RunningApp.waitFor(() -> items.getChildCount() > 1);
        items.getChildAt(0).performClick();
        RunningApp.waitFor(() -> main.<View>findViewById(R.id.shoppingListDetailItemCategoryButton)).performClick();
        RunningApp.idle();
        assertEquals(ShoppingListMainView.ITEM_DETAIL_CHANGE_CATEGORY, main.getStatus());

        main.onBackPressed();
        RunningApp.idle();

        assertEquals(ShoppingListMainView.ITEM_DETAIL, main.getStatus());
        ItemListFragment list = (ItemListFragment) main.getSupportFragmentManager().findFragmentById(R.id.shoppingListItemsList);
        assertFalse(list.isInEditMode());
    }
}
