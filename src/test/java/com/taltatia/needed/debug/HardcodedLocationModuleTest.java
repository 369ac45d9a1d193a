/*
 * Builds the hardcodedLocation dependency graph on the running application by calling its private
 * factory methods through reflection. It then checks that the shopping-list library's location
 * helper is the very object held by the common component, and that it reports a fixed location and
 * postal code. Starting the main screen afterwards shows that the location object is unchanged and
 * that the drawer displays it.
 */
package com.taltatia.needed.debug;

import android.widget.TextView;

import com.taltatia.common.dependency_injection.CommonComponent;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.UserLocation;
import com.taltatia.needed.NeededApplication;
import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class HardcodedLocationModuleTest {

    @Test
    public void theHardcodedLocationFlavorsGraphPutsTheAppInNewYork() throws Exception {
        // What NeededApplication.onCreate builds when the flavor is hardcodedLocation.
        NeededApplication app = (NeededApplication) RunningApp.app();
        // The common component is set before createComponents runs, so the library graph built
        // next can share its location helper, as assertSame checks.
        app.setCommonComponent((CommonComponent) call(app, "createHardcodedCommonComponent"));
        call(app, "createComponents");

        LocationHelper helper = ShoppingListLibDependencyInjection.getComponent(app).locationHelper();
        assertSame(app.getCommonComponent().locationHelper(), helper);
        UserLocation location = helper.getUserLocation();
        assertEquals(40.712086, location.getLatitude(), 0);
        assertEquals(-74.006934, location.getLongitude(), 0);
        assertEquals("NY 10038", location.getPostalCode());

        // The app runs on it: the device's own fix does not move it, and the drawer shows it.
        android.app.Activity main = RunningApp.startToMainScreen();
        assertSame(location, helper.getUserLocation());
        assertEquals("1 Example Street, New York NY 10038",
                ((TextView) main.findViewById(R.id.shoppingListDrawerLocationTextView)).getText().toString());
    }

    /**
     * Looks up a declared no-argument method of NeededApplication by name, makes it accessible
     * even though it is private, and invokes it on app. Any reflection failure is thrown out of
     * the test.
     */
    private static Object call(NeededApplication app, String method) throws Exception {
        Method create = NeededApplication.class.getDeclaredMethod(method);
        create.setAccessible(true);
        return create.invoke(app);
    }
}
