/*
 * Checks how the brochures manager builds a Brochures list from a JSON array and which request
 * context it stores with it. Both tests end with empty lists; the second sets the user location
 * and the sector filter in the app's storage first, so the list picks them up when it is created.
 */
package com.taltatia.common.brochures;

import com.taltatia.common.dependency_injection.CommonComponent;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.location.UserLocation;
import com.taltatia.common.network.model.Brochures;
import com.taltatia.needed.RunningApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.taltatia.common.brochures.BrochureParserImplTest.brochure;
import static com.taltatia.common.brochures.BrochureParserImplTest.day;
import static com.taltatia.common.utils.DateHelper.MILLSECS_PER_DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Only lists in which no brochure survives: the app's read-state settings answer null, so a list
 * with brochures fails in createFromJson (reported, not mended here).
 */
@RunWith(RobolectricTestRunner.class)
public class BrochuresManagerImplTest {

    private final CommonComponent mComponent = CommonDependencyInjection.getComponent(RunningApp.app());

    @Test
    public void entriesThatAreNotBrochuresOrHaveExpiredAreLeftOut() throws Exception {
        // Three entries, each dropped for a different reason: a string instead of an object, an
        // object missing the required fields, and a complete brochure whose validUntil was
        // yesterday.
        JSONArray json = new JSONArray()
                .put("not an object")
                .put(new JSONObject("{'id': 1}"))
                .put(brochure(2).put("validFrom", day(-3 * MILLSECS_PER_DAY)).put("validUntil", day(-MILLSECS_PER_DAY)));

        Brochures brochures = mComponent.brochuresManager().createFromJson(json);

        assertTrue(brochures.isEmpty());
        // No location was set in this test, so the list records none.
        assertNull(brochures.getDataLocation());
    }

    @Test
    public void theListKeepsTheLocationAndSectorFilterItWasMadeFor() throws Exception {
        UserLocation location = new UserLocation(40.7, -74.0, "", "", "New York");
        mComponent.locationHelper().setUserLocation(location);
        // The filter is saved under the same settings key that UrlBuilderTest fills.
        mComponent.settingsStorage().saveStringValue("sector_filter", "sector=5");

        Brochures brochures = mComponent.brochuresManager().createFromJson(new JSONArray());

        // The location is kept in its url-parameter form, coordinates only; street, postal code
        // and city are dropped.
        assertEquals("lat=40.7&lng=-74.0", brochures.getDataLocation());
        assertEquals("sector=5", brochures.getFilterParams());
    }
}
