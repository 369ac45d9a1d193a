/*
 * Extends a list view to report over-scrolls at the top to an ObservableScrollView.Callbacks
 * listener. Its scroll range and offset are estimates built from the first child's height, and the
 * last horizontal touch from move events is kept so it can be passed to the listener.
 */
package com.taltatia.common.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

@TargetApi(14)
public class ObservableListView extends ListView {

    private ObservableScrollView.Callbacks mCallbacks;
    private float mLastXTouch;

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int computeVerticalScrollRange() {
        // Assumes every row is as tall as the first laid-out child: 20 items with a 48-pixel first
        // child give 960. A list with no children gives 0.
        int ySize = 0;

        if (this.getChildCount() > 0) {
            int oneChildrenHeight = getChildAt(0).getMeasuredHeight();
            ySize = getCount() * oneChildrenHeight;
        }

        return ySize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isReceived = false;
        try {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                mLastXTouch = ev.getX();
            }
            // Exceptions of these two types from the parent's handling are dropped, and the event
            // is then reported as not handled.
            isReceived = super.onTouchEvent(ev);
        } catch (NullPointerException e){
            // ignored
        } catch (IllegalArgumentException e) {
            // ignored
        }
        return isReceived;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The listener is called only when the estimated offset is 0, meaning the list is at its
        // top, and it gets the over-scroll Y as both values.
        if (mCallbacks != null && getScrollYHacked() == 0) {
            mCallbacks.onScrollChanged(scrollY, scrollY, mLastXTouch);
        }
    }

    /**
     * <p>Computes the Y scroll from the first visible child.</p>
     *
     * @return Correct Y axe shifting. 0 - means top position of the list.
     */
    public int getScrollYHacked() {
        int yScroll = 0;
        if (this.getChildCount() > 0) {
            View child = getChildAt(0);
            // Example: first visible position 3, rows 100 pixels high and that row's top at -40
            // give 40 + 300 = 340.
            yScroll = -child.getTop() + getFirstVisiblePosition() * child.getHeight();
        }
        return yScroll;
    }

    public void setCallbacks(ObservableScrollView.Callbacks listener) {
        mCallbacks = listener;
    }
}
