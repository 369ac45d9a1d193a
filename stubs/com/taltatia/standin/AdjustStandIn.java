/*
 * Stand-in for the Adjust server (app.adjust.com), which adjust-android 4.11.4 sends its session and
 * event packages to. Set with AdjustFactory.setRequestHandler, the SDK's own hook for its request
 * handler: each package the SDK sends arrives here, is kept (path and parameters, e.g. the
 * event_token of an event) and is answered as the server does on success, so the SDK sends the next.
 */
package com.taltatia.standin;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.IPackageHandler;
import com.adjust.sdk.IRequestHandler;
import com.adjust.sdk.ResponseData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdjustStandIn implements IRequestHandler {

    public static final AdjustStandIn INSTANCE = new AdjustStandIn();

    private final List<Map<String, String>> mPackages = new ArrayList<>();
    private IPackageHandler mPackageHandler;

    private AdjustStandIn() {
    }

    /** The event tokens of the events received, in order. */
    public synchronized List<String> getEventTokens() {
        List<String> tokens = new ArrayList<>();
        for (Map<String, String> sent : mPackages) {
            if ("/event".equals(sent.get("path"))) {
                tokens.add(sent.get("event_token"));
            }
        }
        return tokens;
    }

    public synchronized void clear() {
        mPackages.clear();
    }

    @Override
    public synchronized void init(IPackageHandler packageHandler) {
        mPackageHandler = packageHandler;
    }

    @Override
    public void sendPackage(ActivityPackage activityPackage, int queueSize) {
        IPackageHandler packageHandler;
        synchronized (this) {
            Map<String, String> sent = new HashMap<>(activityPackage.getParameters());
            sent.put("path", activityPackage.getPath());
            mPackages.add(sent);
            packageHandler = mPackageHandler;
        }
        ResponseData response = ResponseData.buildResponseData(activityPackage);
        response.success = true;
        response.message = "OK";
        response.jsonResponse = new JSONObject();
        packageHandler.sendNextPackage(response);
    }

    @Override
    public synchronized void teardown() {
        mPackageHandler = null;
    }
}
