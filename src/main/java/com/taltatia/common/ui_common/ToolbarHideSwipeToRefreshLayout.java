/*
 * SwipeRefreshLayout that only intercepts touch gestures while swiping is allowed.
 */
package com.taltatia.common.ui_common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ToolbarHideSwipeToRefreshLayout extends SwipeRefreshLayout {

    /**
     * Starts as false, so pull-to-refresh stays off until allowSwipe(true) is called.
     */
    private boolean mAllowSwipe;

    public ToolbarHideSwipeToRefreshLayout(Context context) {
        super(context);
    }

    public ToolbarHideSwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit skips the superclass entirely while swiping is off, so touches go on
        // to the child views.
        return mAllowSwipe && super.onInterceptTouchEvent(event);
    }

    public void allowSwipe(boolean allow) {
        mAllowSwipe = allow;
    }
}
