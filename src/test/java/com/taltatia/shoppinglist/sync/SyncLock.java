package com.taltatia.shoppinglist.sync;

/** The sync lock is static: a fresh app process starts with it free, as each test must. */
public final class SyncLock {

    private SyncLock() {
    }

    public static void reset() {
        SyncInteractorImpl.syncAvailable.set(true);
        SyncInteractorImpl.syncIsTriggered.set(false);
    }
}
