/*
 * Wraps a text field so that pressing back while the soft keyboard is up reports a dismissal to
 * one optional listener, and adds helpers that trim the text. A new registration replaces the old
 * listener.
 */
package com.taltatia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * DismissEditText class. An EditText that handles soft keyboard dismiss.
 */
public class DismissEditText extends EditText {

    /**
     * Interface for listener that receives messages from DismissEditText.
     */
    public interface OnDismissKeyboardListener {
        void onDismiss();
    }

    private OnDismissKeyboardListener mDismissListener;

    public DismissEditText(Context context) {
        super(context);
    }

    public DismissEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DismissEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back-key events return false, so the input method still receives them and can close the
        // keyboard after this view has handled them.
        boolean consumeEvent = false;
        // Only the key code is checked, not the action, so the down and the up event of one back
        // press each call the listener.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dispatchKeyEvent(event);
            if (mDismissListener != null) {
                mDismissListener.onDismiss();
            }
        } else {
            consumeEvent = super.onKeyPreIme(keyCode, event);
        }

        return consumeEvent;
    }

    public void setOnDismissKeyboardListener(OnDismissKeyboardListener listener) {
        mDismissListener = listener;
    }

    /**
     * Whitespace-only text counts as empty: "  " gives false.
     */
    public boolean isTextNotEmpty() {
        return getText().toString().trim().length() > 0;
    }

    public String getTrimmedText() {
        return getText().toString().trim();
    }
}
