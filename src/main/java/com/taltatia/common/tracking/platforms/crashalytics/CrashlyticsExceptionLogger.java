/*
 * Routes exception and log calls to the static Crashlytics API, starting Fabric with a Crashlytics
 * kit in the constructor so the kit is running before any of the methods below are called.
 */
package com.taltatia.common.tracking.platforms.crashalytics;

import android.content.Context;

import com.taltatia.common.tracking.GenericExceptionLogger;
import com.crashlytics.android.Crashlytics;

import javax.inject.Inject;

import io.fabric.sdk.android.Fabric;

public class CrashlyticsExceptionLogger implements GenericExceptionLogger {

    @Inject
    public CrashlyticsExceptionLogger(Context context) {
        Fabric.with(context, new Crashlytics());
    }

    @Override
    public void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    @Override
    public void logException(Throwable throwable, String message) {
        // The message is logged first so it is included in the log sent with the exception report
        // that follows.
        Crashlytics.log(message);
        Crashlytics.logException(throwable);
    }

    @Override
    public void logMessage(String msg) {
        Crashlytics.log(msg);
    }

    @Override
    public void logTaggedMessage(String tag, String msg, int level) {
        Crashlytics.log(level, tag, msg);
    }

    @Override
    public void logDevEvent(String msg) {
        // Dev events are wrapped in a CrashalyticsDevEvent throwable and reported as a non-fatal
        // exception, so they appear as issues rather than as plain log lines.
        Crashlytics.logException(new CrashalyticsDevEvent(msg));
    }


}
