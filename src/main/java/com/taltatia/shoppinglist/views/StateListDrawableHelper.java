package com.taltatia.shoppinglist.views;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds backgrounds and colour lists that show one colour normally and another while pressed.
 */
public class StateListDrawableHelper {

    public static Drawable getDrawable(int normalColor, int pressedColor) {
        StateListDrawable states = new StateListDrawable();
        // A state list takes the first entry whose states match, so the empty-state entry is last.
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        states.addState(new int[]{}, new ColorDrawable(normalColor));
        return states;
    }

    public static ColorStateList getColorSelector(int normalColor, int pressedColor) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedColor, normalColor});
    }
}
