/*
 * Turns a config JSON object into nested URL lookup maps, a fallback location and distance
 * settings. parseUrlMaps walks every top-level key that is not skipped; an object holding
 * "requestUrl" becomes a first-level entry, otherwise its children are searched, and each URL
 * lands in the map whose depth matches the number of keys leading to it, up to four. Every stored
 * URL also adds its host to the shared host set. The maps are never cleared, so repeated parses
 * accumulate entries, and the getters return the same live map instances, which are only filled
 * once parseUrlMaps has run.
 */
package com.taltatia.common.network.helper;

import android.net.Uri;

import com.taltatia.common.location.UserLocation;
import com.taltatia.common.network.model.BasicDistance;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * This is a json parser.
 */
public class BasicConfigParser {

    private static final String KEY_REQUEST_URL = "requestUrl";
    private static final String KEY_BASE_LOCATION = "baseLocation";
    private static final String KEY_BASIC_DISTANCE = "basicDistance";

    /**
     * Top-level key to URL; for example {"search":{"requestUrl":"u"}} yields "search" -> "u".
     */
    private Map<String, String> mFirstLevelUrlMap = new HashMap<>(60);
    /**
     * First key, then second key, to URL; {"a":{"b":{"requestUrl":"u"}}} yields a -> b -> "u".
     */
    private Map<String, Map<String, String>> mSecondLevelUrlMap = new HashMap<>();
    private Map<String, Map<String, Map<String, String>>> mThirdLevelUrlMap = new HashMap<>();
    private Map<String, Map<String, Map<String, Map<String, String>>>> mFourthLevelUrlMap = new HashMap<>();
    /**
     * Hosts of all URLs stored in any level map, without duplicates.
     */
    private Set<String> mHostSet = new HashSet<>(4);

    /**
     * Package-private, so instances come from code in this package such as the generated factory.
     */
    BasicConfigParser() {

    }

    /**
     * This method parse the url in the basic config json call
     *
     * @param basicConfigJson to parse
     * @throws JSONException
     */
    public void parseUrlMaps(JSONObject basicConfigJson) throws JSONException {
        // A non-skipped key whose value is not a JSON object makes getJSONObject throw, ending the
        // parse with the maps only partly filled.
        Iterator<String> firstLevelKeysIterator = basicConfigJson.keys();
        while (firstLevelKeysIterator.hasNext()) {
            String firstLevelKey = firstLevelKeysIterator.next();
            if (!isKeyToSkip(firstLevelKey)) {
                JSONObject firstLevelUrlJson = basicConfigJson.getJSONObject(firstLevelKey);
                // When requestUrl is present the object is treated as a leaf, and its other
                // members are not examined for deeper URLs.
                if (firstLevelUrlJson.has(KEY_REQUEST_URL)) {
                    mFirstLevelUrlMap.put(firstLevelKey, firstLevelUrlJson.getString(KEY_REQUEST_URL));
                    addUrlToHostSet(firstLevelUrlJson.getString(KEY_REQUEST_URL));
                } else {
                    parseMultiLevelUrls(firstLevelKey, firstLevelUrlJson);
                }
            }
        }
    }

    /**
     * This method parses the fallback location, which is a json value. The value is inside the
     * basic config json, and then inside the baseLocation object.
     *
     * @param basicConfigJson the json to parse
     * @return UserLocation the fallback location
     */
    @SuppressWarnings("ConstantConditions")
    public UserLocation parseFallbackLocation(JSONObject basicConfigJson) {
        UserLocation fallbackLocation;
        try {
            // A missing baseLocation object or any missing lat, lng, zip or locality member throws
            // and leads to a null result, so callers must handle null.
            JSONObject baseLocation = basicConfigJson.getJSONObject(KEY_BASE_LOCATION);
            fallbackLocation = new UserLocation(baseLocation.getDouble("lat"), baseLocation.getDouble("lng"), "",
                    baseLocation.getString("zip"), baseLocation.getString("locality"));
        } catch (JSONException e) {
            Timber.e(e, "Unable to parse fallback location");
            fallbackLocation = null;
        }

        return fallbackLocation;
    }

    /**
     * This method parses the basic distance settings (unit system and maximum distance) from the
     * basic config json, falling back to default values if they are missing.
     *
     * @param basicConfigJson the json to parse
     * @return BasicDistance the basic distance
     */
    public BasicDistance parseBasicDistance(JSONObject basicConfigJson) {
        BasicDistance basicDistance = new BasicDistance();
        JSONObject basicDistanceJson = basicConfigJson.optJSONObject(KEY_BASIC_DISTANCE);

        if (basicDistanceJson != null) {
            // The flag is inverted: isMile absent or false means metric, true means imperial;
            // maxDistance falls back to 25.0 when absent or not numeric.
            basicDistance.setIsMetricSystem(!basicDistanceJson.optBoolean("isMile", false));
            basicDistance.setMaxDistance(basicDistanceJson.optDouble("maxDistance", 25.0));
        } else {
            // Without a basicDistance object the same defaults apply as for missing members:
            // metric and 25.0.
            Timber.w("Unable to parse basic distance, use default values");
            basicDistance.setIsMetricSystem(true);
            basicDistance.setMaxDistance(25.0);
        }
        return basicDistance;
    }

    public Set<String> getHostSet() {
        return mHostSet;
    }

    public Map<String, String> getFirstLevelUrlMap() {
        return mFirstLevelUrlMap;
    }

    public Map<String, Map<String, String>> getSecondLevelUrlMap() {
        return mSecondLevelUrlMap;
    }

    public Map<String, Map<String, Map<String, String>>> getThirdLevelUrlMap() {
        return mThirdLevelUrlMap;
    }

    public Map<String, Map<String, Map<String, Map<String, String>>>> getFourthLevelUrlMap() {
        return mFourthLevelUrlMap;
    }

    /**
     * Children that are not JSON objects, such as plain strings, yield null from optJSONObject and
     * are skipped without error.
     */
    private void parseMultiLevelUrls(String firstLevelKey, JSONObject firstLevelUrlJson) throws JSONException {
        Iterator<String> secondLevelKeysIterator = firstLevelUrlJson.keys();
        while (secondLevelKeysIterator.hasNext()) {
            String secondLevelKey = secondLevelKeysIterator.next();
            JSONObject secondLevelUrlJson = firstLevelUrlJson.optJSONObject(secondLevelKey);
            if (secondLevelUrlJson != null && secondLevelUrlJson.has(KEY_REQUEST_URL)) {
                parseSecondLevelUrls(firstLevelKey, secondLevelKey, secondLevelUrlJson);
            } else if (secondLevelUrlJson != null) {
                parseThirdAndFourthLevelUrls(firstLevelKey, secondLevelKey, secondLevelUrlJson);
            }
        }
    }

    private void parseThirdAndFourthLevelUrls(String firstLevelKey, String secondLevelKey,
                                              JSONObject secondLevelUrlJson) throws JSONException {
        Iterator<String> thirdLevelKeysIterator = secondLevelUrlJson.keys();
        while (thirdLevelKeysIterator.hasNext()) {
            String thirdLevelKey = thirdLevelKeysIterator.next();
            JSONObject thirdLevelUrlJson = secondLevelUrlJson.optJSONObject(thirdLevelKey);
            // A third-level object with requestUrl is a leaf; one without it is taken as a
            // container whose children are all fourth-level entries.
            if (thirdLevelUrlJson != null && thirdLevelUrlJson.has(KEY_REQUEST_URL)) {
                parseThirdLevelUrls(firstLevelKey, secondLevelKey, thirdLevelKey, thirdLevelUrlJson);
            } else if (thirdLevelUrlJson != null) {
                Iterator<String> fourthLevelKeysIterator = thirdLevelUrlJson.keys();
                while (fourthLevelKeysIterator.hasNext()) {
                    String fourthLevelKey = fourthLevelKeysIterator.next();
                    // Unlike the upper levels, a non-object child here throws, and
                    // parseFourthLevelUrls throws too if the child lacks requestUrl.
                    JSONObject fourthLevelUrlJson = thirdLevelUrlJson.getJSONObject(fourthLevelKey);
                    parseFourthLevelUrls(firstLevelKey, secondLevelKey, thirdLevelKey,
                            fourthLevelKey, fourthLevelUrlJson);
                }
            }
        }
    }

    private void parseSecondLevelUrls(String firstLevelKey, String secondLevelKey,
                                      JSONObject secondLevelUrlJson) throws JSONException {
        // Reuses the inner map for this first key when an earlier sibling created it, otherwise
        // creates and registers a new one.
        if (mSecondLevelUrlMap.get(firstLevelKey) != null) {
            mSecondLevelUrlMap.get(firstLevelKey).put(secondLevelKey,
                    secondLevelUrlJson.getString(KEY_REQUEST_URL));
        } else {
            Map<String, String> secondLevelSearchMap = new HashMap<>();
            secondLevelSearchMap.put(secondLevelKey, secondLevelUrlJson.getString(KEY_REQUEST_URL));
            mSecondLevelUrlMap.put(firstLevelKey, secondLevelSearchMap);
        }
        addUrlToHostSet(secondLevelUrlJson.getString(KEY_REQUEST_URL));
    }

    private void parseThirdLevelUrls(String firstLevelKey, String secondLevelKey,
                                     String thirdLevelKey, JSONObject thirdLevelUrlJson) throws JSONException {
        // Creates the intermediate map on first use, so the lookup on the next line never sees
        // null for the first key.
        if (mThirdLevelUrlMap.get(firstLevelKey) == null) {
            mThirdLevelUrlMap.put(firstLevelKey, new HashMap<String, Map<String, String>>());
        }
        if (mThirdLevelUrlMap.get(firstLevelKey).get(secondLevelKey) != null) {
            mThirdLevelUrlMap.get(firstLevelKey).get(secondLevelKey).put(thirdLevelKey,
                    thirdLevelUrlJson.getString(KEY_REQUEST_URL));
        } else {
            Map<String, String> thirdLevelSearchMap = new HashMap<>();
            thirdLevelSearchMap.put(thirdLevelKey, thirdLevelUrlJson.getString(KEY_REQUEST_URL));
            mThirdLevelUrlMap.get(firstLevelKey).put(secondLevelKey, thirdLevelSearchMap);
        }
        addUrlToHostSet(thirdLevelUrlJson.getString(KEY_REQUEST_URL));
    }

    private void parseFourthLevelUrls(String firstLevelKey, String secondLevelKey,
                                      String thirdLevelKey, String fourthLevelKey,
                                      JSONObject fourthLevelUrlJson) throws JSONException {
        // For a new first key the whole chain down to an empty third-key map is built, so the
        // first branch below then succeeds; for keys a, b, c, d seen first, it builds a -> b -> c
        // -> {} and then puts d -> URL.
        if (mFourthLevelUrlMap.get(firstLevelKey) == null) {
            Map<String, Map<String, String>> thirdLevelsMap = new HashMap<>();
            thirdLevelsMap.put(thirdLevelKey, new HashMap<String, String>());
            Map<String, Map<String, Map<String, String>>> secondAndThirdLevelsMap = new HashMap<>();
            secondAndThirdLevelsMap.put(secondLevelKey, thirdLevelsMap);
            mFourthLevelUrlMap.put(firstLevelKey, secondAndThirdLevelsMap);
        }
        if (mFourthLevelUrlMap.get(firstLevelKey).get(secondLevelKey) != null
                && mFourthLevelUrlMap.get(firstLevelKey).get(secondLevelKey).get(thirdLevelKey) != null) {
            mFourthLevelUrlMap.get(firstLevelKey).get(secondLevelKey).get(thirdLevelKey).put(
                    fourthLevelKey, fourthLevelUrlJson.getString(KEY_REQUEST_URL));
        } else if (mFourthLevelUrlMap.get(firstLevelKey).get(secondLevelKey) != null) {
            Map<String, String> fourthLevelSearchMap = new HashMap<>();
            fourthLevelSearchMap.put(fourthLevelKey, fourthLevelUrlJson.getString(KEY_REQUEST_URL));
            mFourthLevelUrlMap.get(firstLevelKey).get(secondLevelKey).put(
                    thirdLevelKey, fourthLevelSearchMap);
        } else {
            Map<String, String> fourthLevelSearchMap = new HashMap<>();
            fourthLevelSearchMap.put(fourthLevelKey, fourthLevelUrlJson.getString(KEY_REQUEST_URL));
            Map<String, Map<String, String>> thirdLevelSearchMap = new HashMap<>();
            thirdLevelSearchMap.put(thirdLevelKey, fourthLevelSearchMap);
            mFourthLevelUrlMap.get(firstLevelKey).put(secondLevelKey, thirdLevelSearchMap);
        }
        addUrlToHostSet(fourthLevelUrlJson.getString(KEY_REQUEST_URL));
    }

    /**
     * Returns true for keys parsed by other methods or kept out of the URL maps; matches are exact
     * and case-sensitive, apart from the appStore prefix.
     */
    private boolean isKeyToSkip(String key) {
        // basic distance, base location: parsed separately
        // resources: skip, we do not handle resource urls in the url maps
        // jobsInfo: skip, we do not handle jobs urls in the url maps
        return key.equals(KEY_BASIC_DISTANCE) || key.equals(KEY_BASE_LOCATION) ||
                key.equals("resources") || key.equals("jobsInfo") ||
                // skip keys starting with appStore because we do not want them in the url maps
                key.startsWith("appStore");
    }

    private void addUrlToHostSet(String requestUrlString) {
        // Uri.parse does not validate the string, and getHost returns null when no host can be
        // found, so the set may then hold null.
        final Uri requestUrl = Uri.parse(requestUrlString);
        mHostSet.add(requestUrl.getHost());
    }
}
