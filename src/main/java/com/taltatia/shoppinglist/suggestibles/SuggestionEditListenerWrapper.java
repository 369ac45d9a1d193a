/*
 * Connects an inline edit field to a SuggestionEditListener. Gaining focus reports the start of an
 * edit with the field and its position; losing focus hides the soft keyboard. Pressing Done trims
 * the text, clears the field and its focus, and reports a new Suggestion if the text was not
 * blank. That Suggestion gets the trimmed name, the original suggestion's category and type 1.
 */
package com.taltatia.shoppinglist.suggestibles;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;

public class SuggestionEditListenerWrapper implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private final Suggestion suggestionItem;
    private int pos;
    private final SuggestionEditListener suggestionEditListener;

    public SuggestionEditListenerWrapper(int position, Suggestion suggestion, SuggestionEditListener listener) {
        this.pos = position;
        this.suggestionItem = suggestion;
        this.suggestionEditListener = listener;
    }

    @Override
    public boolean onEditorAction(TextView inlineItemView, int actionId, KeyEvent event) {
        // false leaves the action to the framework's default handling, as happens for actions
        // other than Done and for blank text.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String itemTitle = inlineItemView.getText().toString().trim();
            long categoryId = suggestionItem.getCategoryId();

            if (TextUtils.isEmpty(itemTitle)) {
                // Blank input, including spaces only, just resets the field, and nothing is
                // reported.
                inlineItemView.setText("");
                inlineItemView.clearFocus();
            } else {
                inlineItemView.setText("");
                // If the field had focus, clearing it calls onFocusChange below with hasFocus
                // false, which hides the keyboard.
                inlineItemView.clearFocus();

                // The new suggestion keeps only the category of the edited one; its position is
                // not passed on.
                Suggestion newSuggestionFromProduct = new Suggestion.Builder()
                        .setName(itemTitle)
                        .setCategoryId(categoryId)
                        .setType(1)
                        .build();

                suggestionEditListener.onEditFinished(newSuggestionFromProduct);

                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The cast assumes the wrapper is attached to an EditText, as setEditListener does.
            suggestionEditListener.onEditStart((EditText) v, pos);
        } else {
            hideSoftKeyboard(v);
        }
    }

    private void hideSoftKeyboard(View v) {
        final Context context = v.getContext();
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
