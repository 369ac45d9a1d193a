package com.taltatia.common.tracking.platforms.dynatrace;

/**
 * Reports user actions, their values and errors to Dynatrace.
 */
public interface DynatraceManager {

    void enterAction(String actionName);

    void reportError(String errName, Throwable error);

    void reportValueForAction(String actionName, String paramKey, String value);

    void leaveAction(String actionName);
}
