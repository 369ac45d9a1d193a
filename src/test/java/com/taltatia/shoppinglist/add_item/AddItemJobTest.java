/*
 * Adds a product that is not among the suggestions. Typing "Oat milk" offers an "Add "Oat milk""
 * row, tapping it opens a category picker, and picking Dairy saves the item and shows a toast.
 * Main's status is checked at each step. The item is then looked for in the items list and under
 * the Dairy header.
 */
package com.taltatia.shoppinglist.add_item;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.taltatia.shoppinglist.main.ShoppingListScreen.assertItems;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.categoryHeader;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.row;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.showCategories;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.startOnItemsList;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.tapSuggestion;
import static org.junit.Assert.assertEquals;

/**
 * Adding a searched product to a category the user picks on the add-item screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddItemJobTest {

    @Test
    public void searchedProductGoesIntoTheChosenCategory() {
        ShoppingListMainActivity main = startOnItemsList();
        main.findViewById(R.id.shoppingListItemListMainAddButton).performClick();
        ((EditText) main.findViewById(R.id.shoppingListToolbarSearchEditText)).setText("Oat milk");
        // Typing into the toolbar's search field switches main to searching the system
        // suggestions.
        assertEquals(ShoppingListMainView.SEARCH_VIEW_FROM_SYSTEM_SUGGESTIONS, main.getStatus());

        tapSuggestion(main, "Add \"Oat milk\"");
        assertEquals(ShoppingListMainView.ADD_PRODUCT_FROM_SS, main.getStatus());
        // The picker's heading may not exist yet right after the tap, so it is polled for.
        TextView heading = RunningApp.waitFor(() -> main.findViewById(R.id.addItemToCategoryProductNameTextView));
        assertEquals("Add \"Oat milk\" to a category:", heading.getText().toString());
        RecyclerView categories = main.findViewById(R.id.addItemToCategoryRecyclerView);
        // Picks the Dairy row by the text of its coloured title.
        row(categories, R.id.coloredSuggestionTitleTextView, "Dairy").performClick();

        // Main goes back to the suggestions status once the item has been saved.
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.SYSTEM_SUGGESTIONS);
        assertEquals("Oat milk added to your list", ShadowToast.getTextOfLatestToast());
        // Back leaves the suggestions for the items list.
        main.onBackPressed();
        assertItems(main, "Oat milk");
        // Categories are turned on so that the item's header can be read.
        showCategories(main);
        assertEquals("Dairy", categoryHeader(main, "Oat milk"));
    }
}
