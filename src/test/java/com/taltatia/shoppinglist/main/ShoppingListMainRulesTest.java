/*
 * Robolectric tests of the adding rules on an items list that startOnItemsList opens fresh for
 * each test. Each test types into the quick-add bar or taps suggestions, then checks the items
 * list or the Dairy section of the system suggestions through ShoppingListScreen helpers that
 * settle and retry.
 */
package com.taltatia.shoppinglist.main;


import com.taltatia.shoppinglist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.taltatia.shoppinglist.main.ShoppingListScreen.addInline;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.addTyped;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.assertItems;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.assertShows;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.itemRow;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.section;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.settle;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.startOnItemsList;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.tapSuggestion;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.typeInQuickAddBar;

/**
 * The rules the main screen's adding rests on: what typed text is taken, which suggestions are
 * offered, and how a product typed into a category becomes a suggestion.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListMainRulesTest {

    private ShoppingListMainActivity main;

    @Before
    public void setUp() {
        // Opens with the saved flags set, so every test starts on the empty items list.
        main = startOnItemsList();
    }

    @Test
    public void blankTypedTextAddsNothing() {
        // Blank text is tried two ways: Done on spaces, and the add button on a single space.
        addTyped(main, "   ");
        typeInQuickAddBar(main, " ");
        main.findViewById(R.id.shoppingListItemListAddButton).performClick();
        // Settling lets any add from the blank attempts land before Tea is added, so a stray blank
        // item would show below.
        settle();

        addTyped(main, "Tea");
        // Tea as the only row shows both blank attempts added nothing.
        assertItems(main, "Tea");
    }

    @Test
    public void suggestionsLeaveOutUncheckedItemsOfTheListButOfferCheckedOnes() {
        openSystemSuggestions();
        tapSuggestion(main, "Milk");
        // Once Milk is on the list unchecked, it drops out of the Dairy suggestions.
        assertShows(Arrays.asList("Dairy", "Cheese", "Eggs"), () -> section(main, "Dairy", "Drinks"));
        main.onBackPressed();

        itemRow(main, "Milk").findViewById(R.id.shoppingListItemCheckbox).performClick();
        assertItems(main, "Milk ✓");
        openSystemSuggestions();
        // Checking Milk brings it back into the Dairy suggestions.
        assertShows(Arrays.asList("Dairy", "Cheese", "Eggs", "Milk"), () -> section(main, "Dairy", "Drinks"));
    }

    @Test
    public void productTypedIntoACategoryIsSuggestedOnce() {
        openSystemSuggestions();
        tapSuggestion(main, "Milk");

        // Butter is a product of Dairy, but not one of its suggestions yet.
        addInline(main, "Dairy", "Butter");
        assertShows(Arrays.asList("Dairy", "Butter", "Cheese", "Eggs"), () -> section(main, "Dairy", "Drinks"));

        // Milk is already an unchecked item, so the inline add only shows a toast and the Dairy
        // section stays as it was.
        addInline(main, "Dairy", "Milk");
        assertShows("Milk is already on your list", ShadowToast::getTextOfLatestToast);
        assertShows(Arrays.asList("Dairy", "Butter", "Cheese", "Eggs"), () -> section(main, "Dairy", "Drinks"));
    }

    /**
     * Uses the main from setUp and settles rather than checking the status.
     */
    private void openSystemSuggestions() {
        main.findViewById(R.id.shoppingListItemListMainAddButton).performClick();
        settle();
    }

}
