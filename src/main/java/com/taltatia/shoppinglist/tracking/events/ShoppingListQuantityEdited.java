/*
 * Tracking event with type code 58 that records the edited quantity text and its length.
 */
package com.taltatia.shoppinglist.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class ShoppingListQuantityEdited implements TrackingEvent {

    private final String mText;
    private final int mTextLength;

    /**
     * The length is computed once here, so a null text throws NullPointerException at
     * construction. For example, "2 kg" gives a length of 4.
     */
    public ShoppingListQuantityEdited(String text) {
        mText = text;
        mTextLength = text.length();
    }

    @Override
    public int getType() {
        return 58;
    }

    public String getText() {
        return mText;
    }

    public int getTextLength() {
        return mTextLength;
    }
}
