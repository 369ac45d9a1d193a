package com.taltatia.common.tracking;

/**
 * Reports non-fatal exceptions and log lines to the crash-reporting platform.
 */
public interface GenericExceptionLogger {

    void logException(Throwable throwable);

    void logException(Throwable throwable, String message);

    void logMessage(String msg);

    void logTaggedMessage(String tag, String msg, int level);

    void logDevEvent(String msg);
}
