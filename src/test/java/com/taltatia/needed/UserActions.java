package com.taltatia.needed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainView;

/** What a user does on the main screen, for the tests that need a list with items first. */
public final class UserActions {

    private UserActions() {
    }

    /** From the welcome screen of a first start: "Add your first item", types the name, Done; back on the items list. */
    public static void addFirstItem(Activity main, String name) {
        main.findViewById(R.id.shoppingListWelcomeAddItemButton).performClick();
        EditText search = (EditText) main.findViewById(R.id.shoppingListToolbarSearchEditText);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RunningApp.waitFor(() -> ((ShoppingListMainActivity) main).getStatus() == ShoppingListMainView.ITEMS_LIST);
    }

    /** From the welcome screen of a first start: "Add your first item", then the first product it offers. */
    public static void addFirstSuggestion(Activity main) {
        main.findViewById(R.id.shoppingListWelcomeAddItemButton).performClick();
        RecyclerView suggestions = (RecyclerView) main.findViewById(R.id.shoppingListSuggestionsRecyclerView);
        RunningApp.waitFor(() -> suggestions.getChildCount() > 1);
        suggestions.getChildAt(1).performClick();
    }

    /** From the welcome screen of a first start: "Add your first item", types each name, Done; then back to the list. */
    public static void addItems(Activity main, String... names) {
        main.findViewById(R.id.shoppingListWelcomeAddItemButton).performClick();
        RunningApp.idle();
        EditText search = (EditText) main.findViewById(R.id.shoppingListToolbarSearchEditText);
        for (String name : names) {
            search.setText(name);
            search.onEditorAction(EditorInfo.IME_ACTION_DONE);
            RunningApp.idle();
        }
        main.onBackPressed();
        RunningApp.idle();
    }

    /** Waits for a shown view with this text (or, empty, this hint) inside root, laying out the screen. */
    public static TextView textView(View root, String text) {
        return textView(root, View.NO_ID, text);
    }

    /** The same, for a view with this id only. */
    public static TextView textView(View root, int id, String text) {
        return RunningApp.waitFor(() -> {
            layOut(root.getRootView());
            return find(root, id, text);
        });
    }

    /** Waits for the list to show row number index (laying out the screen) and returns it. */
    public static View row(RecyclerView list, int index) {
        return RunningApp.waitFor(() -> {
            layOut(list.getRootView());
            return list.getChildAt(index);
        });
    }

    /** Waits for a shown view with this text inside root and returns the list row that holds it. */
    public static View row(View root, String text) {
        return row(textView(root, text));
    }

    /** The row of a list that holds the view. */
    public static View row(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void layOut(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    private static TextView find(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (id == View.NO_ID || id == view.getId()) && (text.equals(((TextView) view).getText().toString())
                || ((TextView) view).getText().length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
