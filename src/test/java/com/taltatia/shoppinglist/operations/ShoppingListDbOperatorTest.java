/*
 * A Robolectric test of where inserted items land, checked through the order of the items list
 * after suggestions are tapped.
 */
package com.taltatia.shoppinglist.operations;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.taltatia.shoppinglist.main.ShoppingListScreen.assertItems;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.itemRow;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.startOnItemsList;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.tapSuggestion;

/**
 * ShoppingListDbOperator.insertItem places a new item after the unchecked items of its category,
 * or after all unchecked items for a category new to the list; checked items stay last.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListDbOperatorTest {

    @Test
    public void newItemsJoinTheirCategoryAboveTheCheckedItems() {
        ShoppingListMainActivity main = startOnItemsList();
        main.findViewById(R.id.shoppingListItemListMainAddButton).performClick();
        tapSuggestion(main, "Milk");
        tapSuggestion(main, "Bread");
        tapSuggestion(main, "Cheese");
        main.onBackPressed();
        // Cheese goes straight after Milk in their shared category, ahead of Bread, though it was
        // tapped after Bread.
        assertItems(main, "Milk", "Cheese", "Bread");

        itemRow(main, "Bread").findViewById(R.id.shoppingListItemCheckbox).performClick();
        assertItems(main, "Milk", "Cheese", "Bread ✓");
        main.findViewById(R.id.shoppingListItemListMainAddButton).performClick();
        tapSuggestion(main, "Eggs");
        tapSuggestion(main, "Apples");
        main.onBackPressed();
        // Eggs joins its category after Cheese; Apples, from a category new to the list, goes
        // after all unchecked items; the checked Bread stays last.
        assertItems(main, "Milk", "Cheese", "Eggs", "Apples", "Bread ✓");
    }
}
