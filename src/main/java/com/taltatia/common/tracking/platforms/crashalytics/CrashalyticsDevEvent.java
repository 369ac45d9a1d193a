package com.taltatia.common.tracking.platforms.crashalytics;

/**
 * A developer event, reported as a non-fatal exception carrying its message.
 */
public class CrashalyticsDevEvent extends Exception {

    public CrashalyticsDevEvent(String message) {
        super(message);
    }
}
