/*
 * Checks how LocationFormatter prints a distance given in kilometres, in metric units when its
 * second argument is true and in miles otherwise. The tests set the default locale to Germany, and
 * restoreLocale puts back the locale captured when the test instance was made.
 */
package com.taltatia.common.location;

import com.taltatia.needed.RunningApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationFormatterTest {

    private final Locale mLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(mLocale);
    }

    @Test
    public void metricDistancesShowMetresBelowOneKilometreInTheDeviceLocale() {
        Locale.setDefault(Locale.GERMANY);
        LocationFormatter formatter = new LocationFormatter(RunningApp.app(), true);

        // 0.4567 km rounds to 457 m; one kilometre or more uses two decimals with the German
        // comma.
        assertEquals("457 m", formatter.getPrettyDistance(0.4567));
        assertEquals("1,00 km", formatter.getPrettyDistance(1.0));
        // Without a context the formatter returns an empty string.
        assertEquals("", new LocationFormatter(null, true).getPrettyDistance(1.0));
    }

    @Test
    public void milesAreLabelledAsMilesWithUsDigits() {
        Locale.setDefault(Locale.GERMANY);

        // Under a German default locale, miles still use a decimal point.
        assertEquals("0.50 mi", new LocationFormatter(RunningApp.app(), false).getPrettyDistance(0.5));
    }
}
