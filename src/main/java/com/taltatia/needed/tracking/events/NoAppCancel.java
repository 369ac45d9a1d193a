/*
 * Tracking event of type 71 that records how a cancel happened as a label string.
 */
package com.taltatia.needed.tracking.events;

import com.taltatia.common.tracking.events.TrackingEvent;

public class NoAppCancel implements TrackingEvent {

    public static final String CANCEL_METHOD_BACK_PRESSED = "Back Button";
    public static final String CANCEL_METHOD_BUTTON_NO = "No Thanks";

    /**
     * Marker for the cancel-method parameter; it declares no members or meta-annotations, so
     * nothing limits the string to the two constants.
     */
    public @interface CancelMethod{}

    public final String mCancelMethod;

    public NoAppCancel(@CancelMethod String cancelMethod) {
        mCancelMethod = cancelMethod;
    }

    @Override
    public int getType() {
        return 71;
    }
}
