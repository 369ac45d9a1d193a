/*
 * Immutable sync outcome carrying one of three state codes: success, failure or not-triggered.
 */
package com.taltatia.shoppinglist.sync;

public class SyncResult {

    public static final int STATE_SUCCESS = 0;
    public static final int STATE_FAIL = 1;
    public static final int STATE_NOT_TRIGGERED = 2;

    public final int state;

    public SyncResult(int state){
        this.state = state;
    }
}
