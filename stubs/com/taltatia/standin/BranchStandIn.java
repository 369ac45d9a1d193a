/*
 * Stand-in for the Branch API (api.branch.io), which io.branch.sdk.android 2.19.5 talks to. Set with
 * Branch.setBranchRemoteInterface, the SDK's own hook for its network layer. v1/url makes a short
 * link (https://needed.app.link/<n>) and keeps the link's data (the content metadata, channel,
 * feature); v1/install and v1/open answer the session, and when the opened URL the SDK reports is a
 * kept link, hand its data back as the session's referring data (+clicked_branch_link true), as
 * Branch does for a clicked link. Other requests (events, close) are acknowledged.
 */
package com.taltatia.standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.branch.referral.network.BranchRemoteInterface;

public final class BranchStandIn extends BranchRemoteInterface {

    public static final BranchStandIn INSTANCE = new BranchStandIn();
    private static final String LINK_BASE = "https://needed.app.link/";

    private final Map<String, JSONObject> mLinks = new LinkedHashMap<>();

    private BranchStandIn() {
    }

    /** The short links made so far, oldest first. */
    public synchronized List<String> getLinks() {
        return new ArrayList<>(mLinks.keySet());
    }

    /** The data a short link carries. */
    public synchronized JSONObject getLinkData(String link) {
        return mLinks.get(link);
    }

    @Override
    public BranchResponse doRestfulGet(String url) {
        return new BranchResponse("{}", 200);
    }

    @Override
    public synchronized BranchResponse doRestfulPost(String url, JSONObject payload) {
        try {
            JSONObject answer = new JSONObject();
            if (url.endsWith("v1/url")) {
                String link = LINK_BASE + "standin" + (mLinks.size() + 1);
                JSONObject data = payload.optJSONObject("data");
                if (data == null) {
                    data = new JSONObject(payload.optString("data", "{}"));
                }
                data.put("~channel", payload.optString("channel"));
                data.put("~feature", payload.optString("feature"));
                mLinks.put(link, data);
                answer.put("url", link);
            } else if (url.endsWith("v1/install") || url.endsWith("v1/open")) {
                JSONObject data = new JSONObject();
                String link = openedLink(payload);
                if (link != null) {
                    JSONObject kept = mLinks.get(link);
                    for (Iterator<String> keys = kept.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        data.put(key, kept.get(key));
                    }
                    data.put("~referring_link", link);
                }
                data.put("+clicked_branch_link", link != null);
                data.put("+is_first_session", url.endsWith("v1/install"));
                answer.put("session_id", "standin-session-" + System.nanoTime());
                answer.put("identity_id", payload.optString("identity_id", "standin-identity"));
                answer.put("device_fingerprint_id", payload.optString("device_fingerprint_id", "standin-device"));
                answer.put("link", LINK_BASE + "?%24identity_id=standin");
                answer.put("data", data.toString());
            }
            return new BranchResponse(answer.toString(), 200);
        } catch (JSONException e) {
            return new BranchResponse("{}", 400);
        }
    }

    /** The kept link the SDK reports as opened (an app link, the intent's URI or a link click id). */
    private String openedLink(JSONObject payload) {
        for (String key : new String[]{"android_app_link_url", "external_intent_uri", "link_identifier"}) {
            String value = payload.optString(key, "");
            for (String link : mLinks.keySet()) {
                if (!value.isEmpty() && (value.equals(link) || value.startsWith(link + "?") || link.endsWith("/" + value))) {
                    return link;
                }
            }
        }
        return null;
    }
}
