/*
 * Checks how UserLocation builds its address line, its toString text and its serialized and url
 * forms from coordinates, street, postal code and city. The address line depends on the default
 * locale, so tests change it and restoreLocale resets it after each one.
 */
package com.taltatia.common.location;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserLocationTest {

    private final Locale mLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(mLocale);
    }

    @Test
    public void addressLineOrdersPostalCodeByLocaleAndFallsBackToCoordinates() {
        UserLocation location = new UserLocation(52.52, 13.405, "Unter den Linden", "10117", "Berlin");

        Locale.setDefault(Locale.GERMANY);
        // The German locale puts the postal code before the city, the English one after it.
        assertEquals("Unter den Linden, 10117 Berlin", location.getAddressLine());
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("Unter den Linden, Berlin 10117", location.getAddressLine());

        // No city: the coordinates, in the device locale while the config is metric (or not loaded).
        Locale.setDefault(Locale.GERMANY);
        // An empty city drops street and postal code as well and shows the coordinates with five
        // decimals.
        assertEquals("52,52000; 13,40500", new UserLocation(52.52, 13.405, "Street", "10117", "").getAddressLine());
    }

    @Test
    public void toStringShowsTheAddressPartsOrElseTheCoordinates() {
        assertEquals("Unter den Linden\n10117 Berlin",
                new UserLocation(52.52, 13.405, "Unter den Linden", "10117", "Berlin").toString());
        // A null postal code is tolerated; with no street either, the city stands alone.
        assertEquals("Berlin", new UserLocation(52.52, 13.405, "", null, "Berlin").toString());
        assertEquals("(52.52;13.405)", new UserLocation(52.52, 13.405, "", "", "").toString());
    }

    @Test
    public void serializedFormKeepsTheAddressAndTheShortFormLeavesItEmpty() {
        UserLocation restored = new UserLocation(
                new UserLocation(52.52, 13.405, "Unter den Linden", "10117", "Berlin").serialize());
        assertEquals("Unter den Linden\n10117 Berlin", restored.toString());
        // The url form carries the coordinates only.
        assertEquals("lat=52.52&lng=13.405", restored.getUrlParams());

        // The short form with empty address fields gives a location that falls back to its
        // coordinates.
        assertEquals("(52.52;13.405)", new UserLocation("52.52|13.405|||").toString());
    }
}
