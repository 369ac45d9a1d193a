/*
 * Stand-in for the Compuware UEM (Dynatrace) agent (not served by any registry): keeps the actions and
 * errors it is given on this machine instead of sending them to the agent server.
 */
package com.compuware.apm.uem.mobile.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompuwareUEM {

    private static final List<UemAction> sActions = Collections.synchronizedList(new ArrayList<UemAction>());
    private static final List<String> sErrors = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String sAgentUrl;

    public static void startup(Context context, String appName, String agentUrl, boolean withCertificateValidation, Object keyStore) {
        sAgentUrl = agentUrl;
    }

    public static UemAction enterAction(String name) {
        UemAction action = new UemAction(name);
        sActions.add(action);
        return action;
    }

    public static void reportError(String errorName, Throwable error) {
        sErrors.add(errorName + ": " + error);
    }

    public static String getAgentUrl() {
        return sAgentUrl;
    }

    public static List<UemAction> getActions() {
        return new ArrayList<>(sActions);
    }

    public static List<String> getErrors() {
        return new ArrayList<>(sErrors);
    }
}
