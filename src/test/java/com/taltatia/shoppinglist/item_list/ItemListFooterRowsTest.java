/*
 * Tests where the item rows meet the footer rows that follow them in the adapter. startWithItems
 * builds three items: the first-experience product, then two typed names. titles reads item titles
 * up to the first row whose view type isn't 0. One test drags the last item past the end of the
 * items in edit mode and expects the order unchanged; the other checks the last row's category
 * indicator margin.
 */
package com.taltatia.shoppinglist.item_list;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The item list's last item row next to the footer rows (the login footer and the checked-items
 * footer that follow the items).
 */
@RunWith(RobolectricTestRunner.class)
public class ItemListFooterRowsTest {

    @Test
    public void draggingTheLastItemOntoTheFooterMovesNothing() {
        ShoppingListMainActivity main = startWithItems("Apples", "Pears");
        RecyclerView items = main.findViewById(R.id.shoppingListItemListMainRecyclerView);
        Shadows.shadowOf(main).clickMenuItem(R.id.shoppingListMenuEdit);
        RunningApp.idle();

        // Position 2 is the last item row: Chicken at 0, then Apples and Pears.
        View handle = items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.shoppingListItemHandle);
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        // Moves the handle's rect into the RecyclerView's coordinates, since the touch events are
        // dispatched to the list.
        items.offsetDescendantRectToMyCoords(handle, bounds);
        long time = SystemClock.uptimeMillis();
        items.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        // Ten moves of 30 pixels each carry the touch 300 pixels below the handle's center. The
        // test idles after each move, and the up event lands at that same point.
        for (int step = 1; step <= 10; step++) {
            items.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE,
                    bounds.centerX(), bounds.centerY() + 30 * step, 0));
            RunningApp.idle();
        }
        items.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY() + 300, 0));
        RunningApp.idle();

        // The last item ends where it started, even though the touch went well below the items.
        assertEquals(Arrays.asList("Chicken", "Apples", "Pears"), titles(items));
    }

    @Test
    public void theLastRowOfACategoryGetsItsBottomMargin() {
        ShoppingListMainActivity main = startWithItems("Apples", "Pears");
        RecyclerView items = main.findViewById(R.id.shoppingListItemListMainRecyclerView);

        View pears = items.findViewHolderForAdapterPosition(2).itemView;
        View indicator = pears.findViewById(R.id.shoppingListItemCategoryIndicator);
        // This is 8 dp in pixels: 8 at density 1.0, 12 at density 1.5. The int cast drops any
        // fraction.
        int padding = (int) (8 * main.getResources().getDisplayMetrics().density);
        assertEquals(padding, ((ViewGroup.MarginLayoutParams) indicator.getLayoutParams()).bottomMargin);
    }

    /** Adds the first-experience product (Chicken), then the names typed into the quick-add bar. */
    private static ShoppingListMainActivity startWithItems(String... typed) {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        UserActions.addFirstSuggestion(main);
        RecyclerView items = main.findViewById(R.id.shoppingListItemListMainRecyclerView);
        // Waits until the first suggestion is the only item before typing, so the typed names come
        // after it.
        RunningApp.waitFor(() -> titles(items).size() == 1);
        TextView quickAdd = main.findViewById(R.id.shoppingListAutoCompleteTextView);
        for (String name : typed) {
            quickAdd.setText(name);
            // Sends the done action as the keyboard would, then waits for the name to appear
            // before typing the next one.
            quickAdd.onEditorAction(EditorInfo.IME_ACTION_DONE);
            RunningApp.waitFor(() -> titles(items).contains(name));
        }
        RunningApp.idle();
        return main;
    }

    /** The titles of the item rows (view type 0; the footers have others), in the adapter's order. */
    private static List<String> titles(RecyclerView items) {
        ItemListAdapter adapter = (ItemListAdapter) items.getAdapter();
        List<String> titles = new ArrayList<>();
        // The loop stops only at a non-item view type, so it needs at least one footer row after
        // the items.
        for (int position = 0; adapter.getItemViewType(position) == 0; position++) {
            titles.add(adapter.getItem(position).getTitle());
        }
        return titles;
    }
}
