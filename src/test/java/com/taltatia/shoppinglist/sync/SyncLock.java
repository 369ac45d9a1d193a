package com.taltatia.shoppinglist.sync;

import com.taltatia.needed.RunningApp;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimerTask;

/**
 * The sync lock and the deferred sync are static, and a test's app lives on in the JVM after it:
 * its sync answers and deferred syncs would write into the next test's database. As a rule, this
 * starts a test with the app's own providers, the lock free and no sync pending, as a fresh app
 * process does, and ends it once the app's sync in flight has written its answer.
 */
public final class SyncLock extends ExternalResource {

    @Override
    protected void before() {
        RunningApp.ownContentProviders();
        dropDeferredSync();
        SyncInteractorImpl.syncAvailable.set(true);
        SyncInteractorImpl.syncIsTriggered.set(false);
    }

    @Override
    protected void after() {
        dropDeferredSync();
        RunningApp.waitFor(SyncInteractorImpl.syncAvailable::get);
    }

    private static void dropDeferredSync() {
        TimerTask pending = ReflectionHelpers.getStaticField(SyncInteractorImpl.class, "syncSoonTT");
        if (pending != null) {
            pending.cancel();
        }
    }
}
