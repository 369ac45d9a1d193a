/*
 * Checks the builder the app's factory creates for a config key: each chained call adds one query
 * parameter in call order, and buildUrl joins them onto the key's url. The first test runs after
 * the main screen so the location is known; the second only makes sure the server exists, so no
 * location has been found yet and location() throws.
 */
package com.taltatia.common.network;

import com.taltatia.common.dependency_injection.CommonComponent;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The request URLs the app builds from the basic config's keys. */
@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

    @Test
    public void addsTheStandardParametersToTheConfigsUrl() throws Exception {
        RunningApp.startToMainScreen();
        CommonComponent component = CommonDependencyInjection.getComponent(RunningApp.app());
        // The stored filter 3,7 appears percent-encoded as 3%2C7 in the url.
        component.settingsStorage().saveStringValue("sector_filter", "3,7");
        String base = RunningApp.server().getBaseUrl();

        // Parameters follow the order of the chained calls, after device=android, which the
        // builder adds by itself.
        assertEquals(base + "/api/brochures/near?device=android&lat=40.7128&lng=-74.006&maxDistance=25.0"
                        + "&sectorFilter=3%2C7&onlyWithCoupons=true&limit=200",
                component.urlBuilderFactory().createBuilder("brochuresListNearV2")
                        .location().distance().sectorFilter().couponFilter().limit(200).buildUrl());
        // The four-argument form gives key, version, business domain and sub-key, which here
        // yields /api/v1/brochures/search/byTag; the query's spaces and ampersand are
        // percent-encoded.
        assertEquals(base + "/api/v1/brochures/search/byTag?device=android&query=Milk%20%26%20Honey&projection=mobile",
                component.urlBuilderFactory().createBuilder("search", "v1", UrlBuilder.BusinessDomain.BROCHURES, "byTag")
                        .query("Milk & Honey").projection().buildUrl());
    }

    @Test
    public void rejectsAKeyTheConfigLacksAndALocationNotYetKnown() throws Exception {
        RunningApp.server();
        UrlBuilderFactory factory = CommonDependencyInjection.getComponent(RunningApp.app()).urlBuilderFactory();
        try {
            // An unknown key fails when the builder is created, before any parameter is added.
            factory.createBuilder("brochuresListOldV1");
            fail("a key the config lacks gave a url");
        } catch (IllegalArgumentException expected) {
            // no such key
        }
        try {
            // The key exists; it is location() that throws, since no location is known yet.
            factory.createBuilder("brochuresListNearV2").location();
            fail("a url was given a location before the app knew one");
        } catch (LocationNotSetException expected) {
            // the start screen has not found the user yet
        }
    }
}
