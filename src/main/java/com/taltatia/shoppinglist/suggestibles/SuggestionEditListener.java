/*
 * Callbacks for inline suggestion editing: one when a field gains focus, one when a new name is
 * submitted.
 */
package com.taltatia.shoppinglist.suggestibles;

import android.widget.EditText;

import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;

public interface SuggestionEditListener {
    void onEditFinished(Suggestion suggestionFromProduct);

    void onEditStart(EditText v, int position);
}
