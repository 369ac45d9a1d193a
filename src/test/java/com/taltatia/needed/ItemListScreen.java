package com.taltatia.needed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltatia.shoppinglist.R;

/**
 * What a user does on the main screen's item list in the tests: adds items by typing them, and
 * finds the rows that show a text.
 */
public final class ItemListScreen {

    private ItemListScreen() {
    }

    /** Types each name into the search field of the welcome screen's "add" button, then goes back to the list. */
    public static void addItems(Activity main, String... names) {
        main.findViewById(R.id.shoppingListWelcomeAddItemButton).performClick();
        RunningApp.idle();
        EditText search = main.findViewById(R.id.shoppingListToolbarSearchEditText);
        for (String name : names) {
            search.setText(name);
            search.onEditorAction(EditorInfo.IME_ACTION_DONE);
            RunningApp.idle();
        }
        main.onBackPressed();
        RunningApp.idle();
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a RecyclerView under root that shows text, once it shows; fails after the wait. */
    public static View row(View root, String text) {
        View view = RunningApp.waitFor(() -> findText(root, text));
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
