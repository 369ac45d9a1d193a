/*
 * Builds a synthetic MotionEvent for the given action at point (50, 50), with the event time 50 ms
 * after the down time.
 */
package com.taltatia.common.utils;

import android.os.SystemClock;
import android.view.MotionEvent;

/** Fakes a screen touch event */
public class FakeTouchGenerator {

    public static MotionEvent generateMotionEvent(int action) {
        final long downTime = SystemClock.uptimeMillis();
        final long eventTime = SystemClock.uptimeMillis() + 50;
        return MotionEvent.obtain(downTime, eventTime, action, 50.0f, 50.0f, 0);
    }

}
