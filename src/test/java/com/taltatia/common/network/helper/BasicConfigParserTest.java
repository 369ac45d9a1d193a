/*
 * Checks the parser that turns a JSON config into URL maps nested one to four levels deep, a set
 * of URL hosts, a fallback location and a distance setting. Each test calls one parse method and
 * reads the results back through the parser's getters. The URL maps are compared as text after
 * every level's keys are sorted, so the assertions do not depend on map iteration order.
 */
package com.taltatia.common.network.helper;

import com.taltatia.common.location.UserLocation;
import com.taltatia.common.network.model.BasicDistance;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BasicConfigParserTest {

    /**
     * JUnit makes a new test instance for each test method, so each test starts with a fresh
     * parser.
     */
    private final BasicConfigParser mParser = new BasicConfigParser();

    @Test
    public void urlMapsHoldEachLevelAndLeaveSkippedKeysOut() throws JSONException {
        // The input mixes keys the parser leaves out (basicDistance, baseLocation, resources,
        // jobsInfo, appStoreLink) with URL entries at each depth. The single-quoted JSON is
        // accepted by org.json's JSONObject.
        mParser.parseUrlMaps(new JSONObject("{"
                + "'basicDistance': 1, 'baseLocation': 'x', 'resources': [], 'jobsInfo': 2, 'appStoreLink': 3,"
                + "'first': {'requestUrl': 'http://a.test/1', 'other': {'requestUrl': 'http://x.test'}},"
                + "'relative': {'requestUrl': '/no/host'},"
                + "'dom': {'key': {'requestUrl': 'http://b.test/2'}, 'note': 'not an object'},"
                + "'dom3': {'key': {'v1': {'requestUrl': 'http://c.test/3'}}},"
                + "'v2': {'dom': {'key': {'c1': {'requestUrl': 'http://a.test/4a'}, 'c2': {'requestUrl': 'http://a.test/4b'}},"
                + "                'key2': {'c1': {'requestUrl': 'http://a.test/4c'}}},"
                + "       'dom2': {'key': {'c1': {'requestUrl': 'http://a.test/4d'}}}}}"));

        // A first-level entry takes its own requestUrl, so the nested 'other' object gets no entry
        // of its own. The relative URL is kept as written.
        assertEquals("{first=http://a.test/1, relative=/no/host}", sorted(mParser.getFirstLevelUrlMap()));
        // The plain-string 'note' inside a second-level object is skipped rather than failing the
        // parse.
        assertEquals("{dom={key=http://b.test/2}}", sorted(mParser.getSecondLevelUrlMap()));
        assertEquals("{dom3={key={v1=http://c.test/3}}}", sorted(mParser.getThirdLevelUrlMap()));
        // Every child at every level of the fourth-level map is kept, for example both c1 and c2
        // under key.
        assertEquals("{v2={dom={key={c1=http://a.test/4a, c2=http://a.test/4b}, key2={c1=http://a.test/4c}},"
                + " dom2={key={c1=http://a.test/4d}}}}", sorted(mParser.getFourthLevelUrlMap()));
        // Each host appears once, even though a.test occurs in several URLs. The relative URL adds
        // null, and the nested 'x.test' never becomes a host.
        assertEquals(new HashSet<>(Arrays.asList("a.test", "b.test", "c.test", null)), mParser.getHostSet());
    }

    @Test
    public void malformedUrlEntriesStopTheParseKeepingEarlierEntries() throws JSONException {
        assertThrows(JSONException.class, () -> mParser.parseUrlMaps(new JSONObject(
                "{'a': {'requestUrl': 'http://a.test'}, 'b': 'text', 'c': {'requestUrl': 'http://c.test'}}")));
        // A non-object value at the top level throws, but the entry read before it stays in the
        // map and the one after it is absent.
        assertEquals("{a=http://a.test}", sorted(mParser.getFirstLevelUrlMap()));

        // A deepest-level object without requestUrl also throws.
        assertThrows(JSONException.class, () -> mParser.parseUrlMaps(new JSONObject(
                "{'v': {'dom': {'key': {'crit': {'url': 'no requestUrl'}}}}}")));
    }

    @Test
    public void fallbackLocationNeedsAllFourFields() throws JSONException {
        // The location is built only when lat, lng, zip and locality are all present. Its text
        // joins zip and locality with a space, and its URL parameters carry lat and lng.
        UserLocation location = mParser.parseFallbackLocation(new JSONObject(
                "{'baseLocation': {'lat': 40.7, 'lng': -74.0, 'zip': 'NY 10038', 'locality': 'New York'}}"));
        assertEquals("NY 10038 New York", location.toString());
        assertEquals("lat=40.7&lng=-74.0", location.getUrlParams());

        // With zip missing, the result is null. With no baseLocation at all, the result is also
        // null.
        assertNull(mParser.parseFallbackLocation(new JSONObject(
                "{'baseLocation': {'lat': 40.7, 'lng': -74.0, 'locality': 'New York'}}")));
        assertNull(mParser.parseFallbackLocation(new JSONObject("{}")));
    }

    @Test
    public void basicDistanceReadsMilesAndFallsBackToMetricAnd25() throws JSONException {
        // isMile true means a non-metric setting, and maxDistance is taken as given.
        BasicDistance miles = mParser.parseBasicDistance(new JSONObject(
                "{'basicDistance': {'isMile': true, 'maxDistance': 10.5}}"));
        assertFalse(miles.isMetricSystem());
        assertEquals(10.5, miles.getMaxDistance(), 0);

        // An empty basicDistance object and a missing one both fall back to metric and 25. The
        // config string is the assertion message, so a failure names its input.
        for (String config : new String[]{"{'basicDistance': {}}", "{}"}) {
            BasicDistance defaults = mParser.parseBasicDistance(new JSONObject(config));
            assertTrue(config, defaults.isMetricSystem());
            assertEquals(config, 25.0, defaults.getMaxDistance(), 0);
        }
    }

    /** A map's text with the keys of every level in order. */
    private static String sorted(Object map) {
        // Leaves such as URL strings are returned as their text.
        if (!(map instanceof Map)) {
            return String.valueOf(map);
        }
        // The TreeMap orders keys naturally (dom before dom2, c1 before c2), and the recursion
        // below applies this at every nested level.
        TreeMap<Object, String> sortedMap = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
            sortedMap.put(entry.getKey(), sorted(entry.getValue()));
        }
        return sortedMap.toString();
    }
}
