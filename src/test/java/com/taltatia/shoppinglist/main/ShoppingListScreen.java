package com.taltatia.shoppinglist.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.taltatia.common.settings.FirstExperiencePreferences;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;

/**
 * Drives the main shopping list screen as a user does: the quick-add bar, the rows of the items
 * list and of the suggestion lists.
 */
public final class ShoppingListScreen {

    private ShoppingListScreen() {
    }

    /**
     * The main screen of a user who has added items before and seen the first experience: it
     * opens on the empty items list of the only list.
     */
    public static ShoppingListMainActivity startOnItemsList() {
        SettingsStorage settings = ShoppingListLibDependencyInjection.getComponent(RunningApp.app()).settingsStorage();
        settings.saveBooleanValue(ShoppingListMainPreferences.PREF_HAS_ADDED_ITEM, true);
        settings.saveBooleanValue(FirstExperiencePreferences.HAS_SHOWN_FIRST_EXPERIENCE, true);
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.ITEMS_LIST);
        return main;
    }

    /** Types into the quick-add bar above the items list. */
    public static TextView typeInQuickAddBar(Activity main, String text) {
        TextView bar = main.findViewById(R.id.shoppingListAutoCompleteTextView);
        bar.requestFocus();
        bar.setText(text);
        return bar;
    }

    /** Types into the quick-add bar and presses the keyboard's Done. */
    public static void addTyped(Activity main, String text) {
        typeInQuickAddBar(main, text).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    public static RecyclerView itemsList(Activity main) {
        return main.findViewById(R.id.shoppingListItemListMainRecyclerView);
    }

    public static RecyclerView suggestionsList(Activity main) {
        return main.findViewById(R.id.shoppingListSuggestionsRecyclerView);
    }

    /** The names on the items list from top to bottom; a checked one ends in " ✓". */
    public static List<String> items(Activity main) {
        TreeMap<Integer, String> rows = new TreeMap<>();
        RecyclerView list = itemsList(main);
        forEachRow(list, R.id.shoppingListItemName, (position, name) -> {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            boolean checked = ((CheckBox) row.findViewById(R.id.shoppingListItemCheckbox)).isChecked();
            rows.put(position, name + (checked ? " ✓" : ""));
        });
        return new ArrayList<>(rows.values());
    }

    /**
     * Scrolls through the whole list and hands on the adapter position and text of each row that
     * has a text view with the given id.
     */
    public static void forEachRow(RecyclerView list, int textViewId, BiConsumer<Integer, String> visitor) {
        scrollThrough(list, row -> {
            TextView text = row.findViewById(textViewId);
            if (text != null) {
                visitor.accept(list.getChildAdapterPosition(row), text.getText().toString());
            }
            return false;
        });
    }

    /** Waits until the items list shows these rows, and fails with what it shows otherwise. */
    public static void assertItems(Activity main, String... expected) {
        assertShows(Arrays.asList(expected), () -> items(main));
    }

    /** Waits until the call gives the expected value, and fails with the last value otherwise. */
    public static <T> void assertShows(T expected, Callable<T> actual) {
        try {
            RunningApp.waitFor(() -> {
                settle();
                return expected.equals(actual.call());
            });
        } catch (AssertionError timedOut) {
            try {
                assertEquals(expected, actual.call());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's background work, layouts and short animations finish. */
    public static void settle() {
        RunningApp.idle();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Scrolls the list from its top until a row whose view with the given id shows the text is on
     * the screen, and returns that row; waits for it to appear.
     */
    public static View row(RecyclerView list, int textViewId, String text) {
        return RunningApp.waitFor(() -> {
            settle();
            View[] found = new View[1];
            scrollThrough(list, row -> {
                TextView textView = row.findViewById(textViewId);
                if (textView != null && text.contentEquals(textView.getText())) {
                    found[0] = row;
                }
                return found[0] != null;
            });
            return found[0];
        });
    }

    /**
     * Scrolls the list from its top to its end, or until the visitor returns true for a row on the
     * screen.
     */
    private static void scrollThrough(RecyclerView list, Predicate<View> visitor) {
        list.scrollBy(0, -1000000);
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (list.getChildAdapterPosition(row) != RecyclerView.NO_POSITION && visitor.test(row)) {
                    return;
                }
            }
            if (!list.canScrollVertically(1)) {
                return;
            }
            list.scrollBy(0, list.getHeight() / 2);
        }
    }

    /** The titles of the suggestion list's rows from top to bottom. */
    public static List<String> suggestions(Activity main) {
        TreeMap<Integer, String> titles = new TreeMap<>();
        forEachRow(suggestionsList(main), R.id.coloredSuggestionTitleTextView, titles::put);
        return new ArrayList<>(titles.values());
    }

    /** The system suggestions from one category's header to the next category's header. */
    public static List<String> section(Activity main, String category, String nextCategory) {
        List<String> all = suggestions(main);
        return all.subList(all.indexOf(category), all.indexOf(nextCategory));
    }

    /** Types a product into the row at the end of a category of the system suggestions. */
    public static void addInline(Activity main, String category, String product) {
        RecyclerView list = suggestionsList(main);
        int position = list.getChildAdapterPosition(row(list, R.id.coloredSuggestionTitleTextView, category));
        EditText inline = null;
        while (inline == null) {
            position++;
            list.scrollToPosition(position);
            settle();
            inline = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.coloredSuggestionTitleEditText);
        }
        inline.requestFocus();
        inline.setText(product);
        inline.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Shows the category headers above the items, with the button under the list. */
    public static void showCategories(Activity main) {
        main.findViewById(R.id.shoppingListItemListCategoryExpandButton).performClick();
        settle();
    }

    /** The category header shown above an item while the categories are shown. */
    public static String categoryHeader(Activity main, String item) {
        return ((TextView) itemRow(main, item).findViewById(R.id.shoppingListItemCategoryHeader)).getText().toString();
    }

    /** The row of the items list that shows this name. */
    public static View itemRow(Activity main, String name) {
        return row(itemsList(main), R.id.shoppingListItemName, name);
    }

    /** Taps the suggestion that shows this text. */
    public static void tapSuggestion(Activity main, String text) {
        row(suggestionsList(main), R.id.coloredSuggestionTitleTextView, text).performClick();
    }
}
