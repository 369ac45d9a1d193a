/*
 * Runs the application's onCreate again and checks that it builds the common, shopping-list and
 * app-level dependency graphs and starts the Facebook and Branch SDKs. The SDK statics and the
 * common component are cleared first, so onCreate has to set each of them up anew.
 */
package com.taltatia.needed;

import com.facebook.FacebookSdk;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import io.branch.referral.Branch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NeededApplicationTest {

    @Test
    public void onCreateBuildsTheThreeGraphsAndStartsTheSdks() throws Exception {
        NeededApplication app = (NeededApplication) RunningApp.app();
        // The SDKs keep their state per process: forget what an earlier app of this JVM set up.
        setStatic(FacebookSdk.class, "sdkInitialized", Boolean.FALSE);
        setStatic(Branch.class, "branchReferral_", null);
        // Clearing the common component makes the non-null check below show that onCreate rebuilt
        // it.
        app.setCommonComponent(null);

        app.onCreate();

        assertNotNull(app.getCommonComponent());
        // The shopping-list graph shares the common graph's settings storage instance.
        assertSame(app.getCommonComponent().settingsStorage(), ShoppingListLibDependencyInjection.getComponent(app).settingsStorage());
        assertNotNull(app.getNeededComponent());
        assertTrue(FacebookSdk.isInitialized());
        // The Facebook SDK holds the application itself as its context.
        assertSame(app, FacebookSdk.getApplicationContext());
        assertNotNull(Branch.getInstance());
    }

    /**
     * Sets a private static field by reflection. The null receiver is what Field.set takes for a
     * static field.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
