/*
 * Makes a standard Toast and recolours its view: the background is tinted with the error colour
 * for STYLE_ERROR and with the info colour for any other style, and the message text turns white.
 */
package com.taltatia.common.toasts;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taltatia.common.R;

/**
 * A toast coloured by its style: {@link #STYLE_INFO} or {@link #STYLE_ERROR}.
 */
public class StyledToast {

    public static final int STYLE_INFO = 1;
    public static final int STYLE_ERROR = 2;

    public static Toast makeText(Context context, int style, int resId, int duration) {
        return makeText(context, style, context.getText(resId), duration);
    }

    public static Toast makeText(Context context, int style, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        View view = toast.getView();
        // Without a view there is nothing to tint, and the toast is returned as the platform made
        // it.
        if (view != null) {
            int color = ContextCompat.getColor(context, style == STYLE_ERROR ? R.color.styled_toast_error : R.color.styled_toast_info);
            // SRC_IN keeps the background's shape and alpha but replaces its colour.
            view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            TextView message = (TextView) view.findViewById(android.R.id.message);
            if (message != null) {
                message.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
        return toast;
    }
}
