/*
 * Robolectric tests of the new-category screen opened from adding a searched product. The first
 * test saves a category with a chosen colour and checks through the ShoppingListManager that the
 * category and the product's item were stored together. The second checks that back from the
 * new-category screen returns to the add-product screen it came from.
 */
package com.taltatia.shoppinglist.new_category;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainView;
import com.taltatia.shoppinglist.main.ShoppingListScreen;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewCategoryFragmentTest {

    @Test
    public void aNewCategoryIsSavedWithTheProductItWasOpenedFor() {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        UserActions.addFirstItem(main, "Milk");
        // The manager is read directly to check stored data, not what the screen shows.
        ShoppingListManager manager = ShoppingListLibDependencyInjection.getComponent(main).shoppingListManager();

        // Search "Kiwi", add it as a new item, and choose to make a category for it.
        ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu()
                .performIdentifierAction(R.id.shoppingListMenuSearch, 0);
        ((EditText) main.findViewById(R.id.shoppingListToolbarSearchEditText)).setText("Kiwi");
        // Taps the suggestion row that offers to add "Kiwi" as typed.
        UserActions.row(UserActions.textView(main.findViewById(R.id.shoppingListSuggestionsRecyclerView),
                main.getString(R.string.grid_add_as_text, "Kiwi"))).performClick();
        UserActions.row(UserActions.textView(main.findViewById(R.id.shoppingListFragmentContainer),
                main.getString(R.string.create_your_own_category))).performClick();
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.NEW_CATEGORY_FROM_SS);

        View newCategory = main.getSupportFragmentManager().findFragmentByTag(NewCategoryFragment.class.getName()).getView();
        // The test expects the toggle in colour row 2 to give the colour of the category at index
        // 2 of getAllCategories.
        Category colour = manager.getAllCategories().get(2);
        UserActions.row((RecyclerView) newCategory.findViewById(R.id.newCategoryColorsRecyclerView), 2)
                .findViewById(R.id.newCategoryColorToggleButton).performClick();
        ((EditText) newCategory.findViewById(R.id.newCategoryNameEditText)).setText(" Exotic ");
        newCategory.findViewById(R.id.saveNewCategoryButton).performClick();

        // Blocks on the lookup and polls until a category with that name exists.
        Category exotic = RunningApp.waitFor(() -> manager.findCategoryByName("Exotic").toBlocking().firstOrDefault(null));
        assertEquals(colour.getColor(), exotic.getColor());
        List<ShoppingListItem> items = RunningApp.waitFor(() -> {
            // Polls until the current list holds two items, Milk and the newly saved Kiwi.
            List<ShoppingListItem> list = manager.getAllShoppingListItemsForId(manager.getCurrentOrDefaultGroupId()).toBlocking().first();
            return list.size() == 2 ? list : null;
        });
        // The order of the two items is not assumed; Kiwi is picked by its title.
        ShoppingListItem kiwi = items.get(0).getTitle().equals("Kiwi") ? items.get(0) : items.get(1);
        assertEquals("Kiwi", kiwi.getTitle());
        assertEquals(exotic.getId(), kiwi.getCategoryId());
        // Saving is expected to remove the new-category fragment.
        RunningApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(NewCategoryFragment.class.getName()) == null);
    }

    @Test
    public void backFromANewCategoryForASearchOfTheRecentlyUsedReturnsToItsAddItemScreen() {
        ShoppingListMainActivity main = ShoppingListScreen.startOnItemsList();
        ShoppingListScreen.addTyped(main, "Tea");
        // Tea is checked so the history has a recently used item to show.
        ShoppingListScreen.itemRow(main, "Tea").findViewById(R.id.shoppingListItemCheckbox).performClick();
        main.findViewById(R.id.shoppingListItemListMainHistoryButton).performClick();
        assertEquals(ShoppingListMainView.USER_SUGGESTIONS, main.getStatus());
        ((EditText) main.findViewById(R.id.shoppingListToolbarSearchEditText)).setText("Kiwi");
        assertEquals(ShoppingListMainView.SEARCH_VIEW_FROM_USER_SUGGESTIONS, main.getStatus());
        ShoppingListScreen.tapSuggestion(main, main.getString(R.string.grid_add_as_text, "Kiwi"));
        assertEquals(ShoppingListMainView.ADD_PRODUCT_FROM_US, main.getStatus());

        UserActions.row(UserActions.textView(main.findViewById(R.id.shoppingListFragmentContainer),
                main.getString(R.string.create_your_own_category))).performClick();
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.NEW_CATEGORY_FROM_US);
        // Back from the new category goes back a single step to the add-product screen reached
        // from the user's suggestions.
        main.onBackPressed();
        assertEquals(ShoppingListMainView.ADD_PRODUCT_FROM_US, main.getStatus());
    }
}
