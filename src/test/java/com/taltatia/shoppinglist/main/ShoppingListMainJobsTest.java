/*
 * Robolectric tests that walk the main screen through its statuses, the values of main.getStatus()
 * compared against ShoppingListMainView constants. Each test starts the app, taps views by id or
 * taps suggestion rows through ShoppingListScreen, then checks the shown rows with helpers that
 * settle and retry until the rows match. The field main is set by each test or by
 * openSystemSuggestions, and lambdas such as () -> suggestions(main) read that field each time
 * they are called.
 */
package com.taltatia.shoppinglist.main;

import android.view.View;
import android.widget.TextView;

import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.taltatia.shoppinglist.main.ShoppingListScreen.addInline;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.assertItems;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.assertShows;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.itemRow;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.row;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.section;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.startOnItemsList;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.suggestions;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.suggestionsList;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.tapSuggestion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of the main screen's own lists: the welcome and first experience, and the suggestions
 * to add many items from.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListMainJobsTest {

    private ShoppingListMainActivity main;

    @Test
    public void firstExperienceAddsTheChosenItemAndWelcomesIt() {
        // Started without the settings that startOnItemsList saves, so the screen opens on the
        // welcome instead of the items list.
        main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        assertEquals(ShoppingListMainView.WELCOME, main.getStatus());

        main.findViewById(R.id.shoppingListWelcomeAddItemButton).performClick();
        assertEquals(ShoppingListMainView.FIRST_EXPERIENCE_ADD_ITEMS, main.getStatus());
        // Expected top to bottom: the heading, five suggestions, "Something else", then two lines
        // of footer text.
        assertShows(Arrays.asList("Tap the items you need", "Chicken", "Bread", "Cheese", "Milk", "Bananas",
                "Something else", "They go straight onto your list.", "You can add many more items later."),
                () -> suggestions(main));

        // A single tap adds the item and leaves the first experience straight for the items list,
        // with a toast naming the item.
        tapSuggestion(main, "Milk");
        assertItems(main, "Milk");
        assertEquals(ShoppingListMainView.ITEMS_LIST, main.getStatus());
        assertEquals("Milk added to your list", ShadowToast.getTextOfLatestToast());

        View wellDone = main.findViewById(R.id.thumbsUpAndTitleContainer);
        // Worked timing: after 1.5 s of main-looper time the well-done view has started to show
        // (alpha above 0); after 12 s more it is gone.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(wellDone.getAlpha() > 0);
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertEquals(View.GONE, wellDone.getVisibility());
    }

    @Test
    public void addManyAddsSuggestionsAndRecentlyUsedOffersThemAgain() {
        main = startOnItemsList();
        main.findViewById(R.id.shoppingListItemListMainAddButton).performClick();
        assertEquals(ShoppingListMainView.SYSTEM_SUGGESTIONS, main.getStatus());

        tapSuggestion(main, "Bread");
        tapSuggestion(main, "Milk");
        // Back leaves the suggestions; both tapped items are listed in the order they were tapped.
        main.onBackPressed();
        assertItems(main, "Bread", "Milk");

        itemRow(main, "Milk").findViewById(R.id.shoppingListItemCheckbox).performClick();
        assertItems(main, "Bread", "Milk ✓");
        // The history button opens the user's suggestions, where the checked Milk is offered under
        // "Recently used".
        main.findViewById(R.id.shoppingListItemListMainHistoryButton).performClick();
        assertEquals(ShoppingListMainView.USER_SUGGESTIONS, main.getStatus());
        assertShows(Arrays.asList("Recently used", "Milk"), () -> suggestions(main));

        tapSuggestion(main, "Milk");
        main.onBackPressed();
        // The list is compared sorted, so only which items are present is checked, not their order
        // after Milk is re-added.
        assertShows(Arrays.asList("Bread", "Milk"), () -> sorted(ShoppingListScreen.items(main)));
    }

    @Test
    public void productAddedInlineJoinsItsCategoryInTheSuggestions() {
        openSystemSuggestions();

        addInline(main, "Dairy", "Oat milk");

        // section reads from the Dairy header up to, not including, the Drinks header, so the new
        // product must land within Dairy.
        assertShows(Arrays.asList("Dairy", "Cheese", "Eggs", "Milk", "Oat milk"),
                () -> section(main, "Dairy", "Drinks"));
        tapSuggestion(main, "Oat milk");
        main.onBackPressed();
        assertItems(main, "Oat milk");
    }

    @Test
    public void deletedSuggestionsLeaveTheListAndUndoBringsThemBack() {
        openSystemSuggestions();

        String editSuggestions = main.getString(R.string.edit_suggestions_button);
        // The edit row is found by its button id and text, then the button inside that row is
        // clicked.
        row(suggestionsList(main), R.id.coloredSuggestionTitleButton, editSuggestions)
                .findViewById(R.id.coloredSuggestionTitleButton).performClick();
        assertEquals(ShoppingListMainView.DELETE_SUGGESTIONS, main.getStatus());
        tapSuggestion(main, "Cheese");
        tapSuggestion(main, "Eggs");
        // The action bar title counts the suggestions selected for deletion: 2 after tapping two.
        assertEquals("2 selected", main.getSupportActionBar().getTitle().toString());
        // clickMenuItem returns true only if the menu item was found and handled.
        assertTrue(Shadows.shadowOf(main).clickMenuItem(R.id.shoppingListMenuDeleteSuggestions));

        assertShows(Arrays.asList("Dairy", "Milk"), () -> section(main, "Dairy", "Drinks"));
        assertEquals(ShoppingListMainView.SYSTEM_SUGGESTIONS, main.getStatus());
        // The snackbar appears asynchronously, so its action view is waited for before its text is
        // read.
        View snackAction = RunningApp.waitFor(() -> main.<View>findViewById(R.id.snackbar_action));
        TextView snackText = main.findViewById(R.id.snackbar_text);
        assertEquals("2 items removed from the suggestions", snackText.getText().toString());
        // The snackbar action brings back both removed suggestions in their places in Dairy.
        snackAction.performClick();
        assertShows(Arrays.asList("Dairy", "Cheese", "Eggs", "Milk"), () -> section(main, "Dairy", "Drinks"));
    }

    /**
     * Also assigns the field main, which the tests then use.
     */
    private void openSystemSuggestions() {
        main = startOnItemsList();
        main.findViewById(R.id.shoppingListItemListMainAddButton).performClick();
        assertEquals(ShoppingListMainView.SYSTEM_SUGGESTIONS, main.getStatus());
    }

    private static List<String> sorted(List<String> texts) {
        // Sorts in place; callers pass the new list that ShoppingListScreen.items builds, so no
        // screen state changes.
        Collections.sort(texts);
        return texts;
    }
}
