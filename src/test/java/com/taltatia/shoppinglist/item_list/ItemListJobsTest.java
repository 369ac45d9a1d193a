/*
 * Exercises the items list through its own widgets. It covers suggestions from the quick-add bar,
 * free text, checking and unchecking items with the checked footer's restore and delete buttons,
 * and edit mode's drag, delete and undo. setUp opens the items list fresh for each test. Each
 * helper settles pending work after its action, so assertItems sees the result. In assertItems,
 * checked items carry a trailing ✓ and come after the unchecked ones.
 */
package com.taltatia.shoppinglist.item_list;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ListPopupWindow;

import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.taltatia.shoppinglist.main.ShoppingListScreen.addTyped;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.assertItems;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.assertShows;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.categoryHeader;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.itemRow;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.itemsList;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.row;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.settle;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.showCategories;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.startOnItemsList;
import static com.taltatia.shoppinglist.main.ShoppingListScreen.typeInQuickAddBar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of the items list: its quick-add bar, checking items off and editing the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemListJobsTest {

    private ShoppingListMainActivity main;

    @Before
    public void setUp() {
        main = startOnItemsList();
    }

    @Test
    public void quickAddOffersMatchingProductsAndAddsTheChosenOne() {
        FilterlessAutoCompleteTextView bar = (FilterlessAutoCompleteTextView) typeInQuickAddBar(main, "Mi");
        // Waits for the bar's adapter to offer exactly the two products that match the typed
        // prefix, in this order.
        assertShows(Arrays.asList("Milk", "Minced meat"), () -> offered(bar.getAdapter()));

        bar.showDropDown();
        settle();
        ListPopupWindow dropDown = ShadowListPopupWindow.getLatestListPopupWindow();
        // performItemClick returns true when an item click listener handled the click, so picking
        // row 0, Milk, must do something.
        assertTrue(dropDown.performItemClick(0));

        assertItems(main, "Milk");
        showCategories(main);
        // A chosen product keeps its own category, unlike the typed text in the next test.
        assertEquals("Dairy", categoryHeader(main, "Milk"));
    }

    @Test
    public void typedTextGoesInAsTypedAndUncategorized() {
        // Surrounding spaces are trimmed and the first letter capitalized, so "  oat milk "
        // becomes "Oat milk".
        addTyped(main, "  oat milk ");

        assertItems(main, "Oat milk");
        showCategories(main);
        assertEquals("Uncategorized", categoryHeader(main, "Oat milk"));
    }

    @Test
    public void checkUncheckUncheckAllAndDeleteAllChecked() {
        addItems("Milk", "Bread", "Eggs");

        tapCheckbox("Milk");
        assertItems(main, "Bread", "Eggs", "Milk ✓");
        tapCheckbox("Milk");
        assertItems(main, "Bread", "Eggs", "Milk");

        tapCheckbox("Bread");
        tapCheckbox("Eggs");
        assertItems(main, "Milk", "Bread ✓", "Eggs ✓");
        // The restore button of the "2 completed" footer unchecks both items at once. The latest
        // toast is then the undo-back text.
        footer("2 completed").findViewById(R.id.deleteAllCheckedItemRestoreButton).performClick();
        assertItems(main, "Milk", "Bread", "Eggs");
        assertEquals(main.getString(R.string.snackbar_undo_back), ShadowToast.getTextOfLatestToast());

        tapCheckbox("Milk");
        tapCheckbox("Eggs");
        // With Milk and Eggs checked, the footer again reads 2 completed. Its delete button
        // removes both and leaves only Bread.
        footer("2 completed").findViewById(R.id.deleteAllCheckedItemDeleteButton).performClick();
        assertItems(main, "Bread");
    }

    @Test
    public void editModeMovesAndDeletesItemsAndUndoesTheDelete() {
        addItems("Milk", "Bread", "Eggs");
        // A deals badge arriving later rebinds its row, which would end a drag.
        for (String item : Arrays.asList("Milk", "Bread", "Eggs")) {
            // Each row's deals count must move off "0" before edit mode starts.
            assertShows(true, () -> !"0".contentEquals(
                    ((TextView) itemRow(main, item).findViewById(R.id.shoppingListItemDealsCount)).getText()));
        }
        assertTrue(Shadows.shadowOf(main).clickMenuItem(R.id.shoppingListMenuEdit));
        assertEquals(ShoppingListMainView.ITEMS_LIST_EDIT_MODE, main.getStatus());

        dragAbove("Eggs", "Bread");
        assertItems(main, "Milk", "Eggs", "Bread");

        itemRow(main, "Milk").findViewById(R.id.shoppingListItemDelete).performClick();
        assertItems(main, "Eggs", "Bread");
        // The snackbar action undoes the delete, and Milk comes back at its old top position.
        RunningApp.waitFor(() -> main.<View>findViewById(R.id.snackbar_action)).performClick();
        assertItems(main, "Milk", "Eggs", "Bread");

        // A second click on the same menu item leaves edit mode.
        assertTrue(Shadows.shadowOf(main).clickMenuItem(R.id.shoppingListMenuEdit));
        assertEquals(ShoppingListMainView.ITEMS_LIST, main.getStatus());
    }

    /**
     * Adds each name through the bar and settles after each one, then checks the list shows them
     * in the given order.
     */
    private void addItems(String... names) {
        for (String name : names) {
            addTyped(main, name);
            settle();
        }
        assertItems(main, names);
    }

    private void tapCheckbox(String item) {
        itemRow(main, item).findViewById(R.id.shoppingListItemCheckbox).performClick();
        settle();
    }

    private View footer(String text) {
        // Finds the footer row by the text of its quantity view, for example "2 completed" when
        // two items are checked.
        return row(itemsList(main), R.id.deleteAllCheckedItemQuantityText, text);
    }

    /** Drags the row by its handle up over another row, and lets it go. */
    private void dragAbove(String item, String other) {
        RecyclerView list = itemsList(main);
        int otherTop = itemRow(main, other).getTop();
        View row = itemRow(main, item);
        View handle = row.findViewById(R.id.shoppingListItemHandle);
        int[] listOnScreen = new int[2];
        int[] handleOnScreen = new int[2];
        list.getLocationInWindow(listOnScreen);
        handle.getLocationInWindow(handleOnScreen);
        // The touch point is the handle's center in the list's coordinates, worked out from both
        // views' window locations.
        float x = handleOnScreen[0] - listOnScreen[0] + handle.getWidth() / 2f;
        float y = handleOnScreen[1] - listOnScreen[1] + handle.getHeight() / 2f;
        // The drag covers the gap between the two rows' tops plus 10 pixels, so the dragged row
        // passes the other row's top. With rows 60 pixels apart it moves 70.
        float distance = row.getTop() - otherTop + 10;

        long downTime = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves up in 8-pixel steps and idles the main looper after each. For a distance of 70,
        // the moves fall at 0, 8, … 64 and the up event at 70.
        for (float dy = 0; dy <= distance; dy += 8) {
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - dy, 0));
            ShadowLooper.idleMainLooper();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - distance, 0));
        settle();
    }

    private static List<String> offered(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter entry is cast to Suggestible, and its name is what the test compares.
            names.add(((Suggestible) adapter.getItem(i)).getName());
        }
        return names;
    }
}
