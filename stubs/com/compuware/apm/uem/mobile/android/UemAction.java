/*
 * Stand-in for Compuware UEM's (Dynatrace) user action (the agent is not served by any registry):
 * keeps the values reported for it and whether it was left.
 */
package com.compuware.apm.uem.mobile.android;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UemAction {

    private final String mName;
    private final Map<String, String> mValues = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private volatile boolean mLeft;

    UemAction(String name) {
        mName = name;
    }

    public void reportValue(String key, String value) {
        mValues.put(key, value);
    }

    public void leaveAction() {
        mLeft = true;
    }

    public String getName() {
        return mName;
    }

    public Map<String, String> getValues() {
        return new LinkedHashMap<>(mValues);
    }

    public boolean isLeft() {
        return mLeft;
    }
}
