/*
 * Checks the brochure lists the ApiClient returns once the app has reached its main screen with
 * the user's location known. Each call blocks on the returned observable, and the ids helper turns
 * the result into ids so the order can be compared.
 */
package com.taltatia.common.network;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.network.model.Brochure;
import com.taltatia.common.network.model.Brochures;
import com.taltatia.needed.RunningApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The brochure lists the app's ApiClient fetches for the user's location. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientImplTest {

    private ApiClient mApiClient;

    @Before
    public void startApp() {
        RunningApp.startToMainScreen();
        mApiClient = CommonDependencyInjection.getComponent(RunningApp.app()).apiClient();
    }

    @Test
    public void nearListHoldsTheBrochuresOfStoresNearTheUserNearestFirst() {
        // The second argument is the coupon filter, off here and on in the next test.
        Brochures near = mApiClient.getBrochures(ApiClient.OPTION_NEAR, false).toBlocking().single();

        // New York and Jersey City stores; those in Stamford and farther are beyond the max distance.
        assertEquals(Arrays.asList(1001L, 1002L, 1003L, 1004L, 1006L, 1007L, 1008L), ids(near));
        // Distances are in kilometres: the nearest store is 0.297 km away, the value the card
        // binder test shows as 297 m.
        assertEquals(0.297, near.get(0).getDistance(), 0.001);
    }

    @Test
    public void onlyWithCouponsKeepsTheBrochuresWithCoupons() {
        Brochures popular = mApiClient.getBrochures(ApiClient.OPTION_POPULAR, true).toBlocking().single();

        // Only two of the popular brochures carry coupons.
        assertEquals(Arrays.asList(1001L, 1006L), ids(popular));
    }

    /**
     * Package-private and static so other tests in this package can reuse it.
     */
    static List<Long> ids(List<Brochure> brochures) {
        List<Long> ids = new ArrayList<>();
        for (Brochure brochure : brochures) {
            ids.add(brochure.getId());
        }
        return ids;
    }
}
