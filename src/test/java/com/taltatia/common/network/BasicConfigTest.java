/*
 * Checks how BasicConfig resolves keys of one to four levels into URLs and how it finishes them.
 * setUp makes sure the app's server exists, takes the process-wide BasicConfig and swaps its
 * parser for a fresh one filled from a small JSON map; restoreLoadedParser puts the loaded parser
 * back after each test, since the same instance serves later tests. The tests read
 * mBasicConfigParser and mInstallationManager directly, so they rely on those fields staying
 * visible to the package.
 */
package com.taltatia.common.network;

import com.taltatia.common.network.helper.BasicConfigParser;
import com.taltatia.common.network.helper.BasicConfigParser_Factory;
import com.taltatia.needed.RunningApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.InvalidKeyException;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * The URL lookups of each level, on the process-wide config (loaded from the stand-in server) with
 * its parser's maps filled from a config of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicConfigTest {

    private BasicConfig mConfig;
    private BasicConfigParser mLoadedParser;

    @Before
    public void setUp() throws Exception {
        // Makes sure the server is up before the config instance is taken.
        RunningApp.server();
        mConfig = BasicConfig.getInstance(RunningApp.app());
        mLoadedParser = mConfig.mBasicConfigParser;
        // Built from its generated Dagger factory rather than the app's graph, so it holds only
        // the maps parsed below.
        BasicConfigParser parser = BasicConfigParser_Factory.create().get();
        // The search url writes ${query} plainly and ${page} percent-encoded, and the template
        // test expects both replaced; the v2 entry nests api, base, key and criteria in that
        // order.
        parser.parseUrlMaps(new JSONObject("{"
                + "'first': {'requestUrl': 'http://h.test/first'},"
                + "'StoreDetails': {'requestUrl': 'http://h.test/stores/123'},"
                + "'search': {'requestUrl': 'http://h.test/search/${query}/%24%7Bpage%7D'},"
                + "'dom': {'key': {'requestUrl': 'http://h.test/2'}},"
                + "'dom3': {'key': {'v1': {'requestUrl': 'http://h.test/3'}}},"
                + "'v2': {'dom': {'key': {'crit': {'requestUrl': 'http://h.test/4'}}}}}"));
        mConfig.mBasicConfigParser = parser;
    }

    @After
    public void restoreLoadedParser() {
        mConfig.mBasicConfigParser = mLoadedParser;
    }

    @Test
    public void eachLevelIsLookedUpInItsOrder() throws InvalidKeyException {
        assertEquals("http://h.test/first", mConfig.getRealUrlForKey("first"));
        assertEquals("http://h.test/2", mConfig.getRealUrlForKey("dom", "key"));
        // Three levels nest as given: dom3, then key, then v1.
        assertEquals("http://h.test/3", mConfig.getRealUrlForKey("dom3", "key", "v1"));
        // Four levels: api, then base, key and criteria.
        assertEquals("http://h.test/4", mConfig.getRealUrlForKey("dom", "key", "v2", "crit"));
    }

    @Test
    public void missingEntriesAtAnyLevelAreInvalidKeys() {
        assertThrows(InvalidKeyException.class, () -> mConfig.getRealUrlForKey("none"));
        assertThrows(InvalidKeyException.class, () -> mConfig.getRealUrlForKey("none", "key"));
        assertThrows(InvalidKeyException.class, () -> mConfig.getRealUrlForKey("dom3", "none", "v1"));
        // Here "none" fills the api level, the outermost map of the four-level form.
        assertThrows(InvalidKeyException.class, () -> mConfig.getRealUrlForKey("dom", "key", "none", "crit"));
    }

    @Test
    public void urlsGetTheDeviceParameterAndTemplatesTheirValues() throws Exception {
        // The device parameter is whatever the installation manager reports, appended after a
        // question mark.
        String device = mConfig.mInstallationManager.getDeviceType();
        assertEquals("http://h.test/first?" + device, mConfig.getUrlForKey("first"));
        // The store and brochure detail templates (named in any case) get no device parameter and
        // lose their "123".
        assertEquals("http://h.test/stores/", mConfig.getUrlForKey("StoreDetails"));

        HashMap<String, String> values = new HashMap<>();
        values.put("query", "milk");
        values.put("page", "2");
        // Both placeholders are replaced, the percent-encoded one included, and the device
        // parameter is appended.
        assertEquals("http://h.test/search/milk/2?" + device, mConfig.getTemplateUrlForKey("search", values));
    }
}
