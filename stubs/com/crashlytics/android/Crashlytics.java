/*
 * Stand-in for Crashlytics (not served by any registry): keeps the exceptions and log lines it is given
 * on this machine instead of sending them to the crash-reporting service.
 */
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final List<Throwable> sExceptions = Collections.synchronizedList(new ArrayList<Throwable>());
    private static final List<String> sLog = Collections.synchronizedList(new ArrayList<String>());

    public static void logException(Throwable throwable) {
        sExceptions.add(throwable);
    }

    public static void log(String message) {
        sLog.add(message);
    }

    public static void log(int priority, String tag, String message) {
        sLog.add(priority + "/" + tag + ": " + message);
    }

    public static List<Throwable> getLoggedExceptions() {
        return new ArrayList<>(sExceptions);
    }

    public static List<String> getLog() {
        return new ArrayList<>(sLog);
    }
}
