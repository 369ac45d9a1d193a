/*
 * Variant of the colored suggestion holder whose title is an editable text field. It paints a
 * semi-transparent background from the category color, and it passes both the editor-action and
 * focus-change events of the field to one wrapper. Enabling or disabling it also sets whether the
 * field can be clicked and focused.
 */
package com.taltatia.shoppinglist.suggestibles;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.views.StateListDrawableHelper;

public class EditableSuggestionViewHolder extends ColoredSuggestionViewHolder {
    /**
     * Looked up again here because the parent's field of the same name is private.
     */
    private CardView coloredSuggestionCardView;
    private EditText productNameEditText;

    public EditableSuggestionViewHolder(View v) {
        super(v);
        productNameEditText = (EditText) v.findViewById(R.id.coloredSuggestionTitleEditText);
        coloredSuggestionCardView = ((CardView) v.findViewById(R.id.coloredSuggestionCardView));
    }

    @Override
    public void setBackgroundColor(String color) {
        // Slightly make bg color transparent
        color = color.replaceFirst("^#", "#95");
        // An empty color gives full transparency, unlike the parent's white fallback.
        int normalColor = TextUtils.isEmpty(color) ? Color.TRANSPARENT : Color.parseColor(color);
        int pressedColor = normalColor;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            coloredSuggestionCardView.setBackgroundDrawable(StateListDrawableHelper.getDrawable(normalColor, pressedColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            coloredSuggestionCardView.setBackground(StateListDrawableHelper.getDrawable(normalColor, pressedColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coloredSuggestionCardView.setBackgroundTintList(StateListDrawableHelper.getColorSelector(normalColor,
                    pressedColor));
        }
    }


    /**
     * One wrapper gets both Done actions and focus changes, so gaining focus starts an edit and
     * losing it hides the keyboard.
     */
    public void setEditListener(SuggestionEditListenerWrapper suggestionEditListenerWrapper) {
        productNameEditText.setOnEditorActionListener(suggestionEditListenerWrapper);
        productNameEditText.setOnFocusChangeListener(suggestionEditListenerWrapper);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // super changes the card and root view only when the card exists; the field's clickable
        // and focusable flags are set either way.
        super.setEnabled(enabled);
        productNameEditText.setClickable(enabled);
        productNameEditText.setFocusable(enabled);
    }
}
