/*
 * A Robolectric test that adds one product three times, in different letter case, through the
 * quick-add bar and checks the rows on the items list.
 */
package com.taltatia.shoppinglist.operations;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.taltatia.shoppinglist.main.ShoppingListScreen.addTyped;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.assertItems;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.itemRow;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.settle;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.startOnItemsList;

/**
 * ShoppingListManagerImpl keeps one row per product title and category in a list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListManagerImplTest {

    @Test
    public void anItemAddedTwiceStaysOneRowAndComesBackUncheckedWhenChecked() {
        ShoppingListMainActivity main = startOnItemsList();
        addTyped(main, "Milk");
        // Settling between the adds makes Milk land before Bread.
        settle();
        addTyped(main, "Bread");
        assertItems(main, "Milk", "Bread");

        // Added again, it moves to the end of the unchecked items instead.
        addTyped(main, "milk");
        assertItems(main, "Bread", "Milk");

        itemRow(main, "Milk").findViewById(R.id.shoppingListItemCheckbox).performClick();
        assertItems(main, "Bread", "Milk ✓");
        addTyped(main, "MILK");
        // "MILK" matches the checked Milk row whatever its case: the row is unchecked and keeps
        // the title "Milk", with no new row.
        assertItems(main, "Bread", "Milk");
    }
}
