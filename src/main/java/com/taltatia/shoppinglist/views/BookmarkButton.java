/*
 * A plain CompoundButton subclass for the bookmark control that adds no behavior of its own.
 */
package com.taltatia.shoppinglist.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Represents the bookmark button on the shopping list item.
 */
public class BookmarkButton extends CompoundButton {

    /**
     * The shorter constructors chain to the three-argument one, passing null attributes and a zero
     * default style.
     */
    public BookmarkButton(Context context) {
        this(context, null);
    }

    public BookmarkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookmarkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
