package com.taltatia.common.restapi;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The REST lookups of brochures and publishers by id, which ask only for the ids not cached. */
@RunWith(RobolectricTestRunner.class)
public class RestApiManagerTest {

    @Test
    public void lookupsFetchOnlyTheIdsNotCachedYet() {
        RunningApp.server();
        RestApiManager rest = CommonDependencyInjection.getComponent(RunningApp.app()).restApiManager();

        BrochureRestResult weeklyDeals = rest.getBrochuresById(1001L).toBlocking().single().get(0);
        List<BrochureRestResult> brochures = rest.getBrochuresById(1001L, 1003L).toBlocking().single();
        // The fetched brochure comes first, then the cached one, the very object fetched before.
        assertEquals(Long.valueOf(1003L), brochures.get(0).getId());
        assertSame(weeklyDeals, brochures.get(1));

        PublisherRestResult cornerMarket = rest.getPublishersById(11L).toBlocking().single().get(0);
        assertEquals("Corner Market", cornerMarket.getName());
        List<PublisherRestResult> publishers = rest.getPublishersById(11L).toBlocking().single();
        assertEquals(1, publishers.size());
        assertSame(cornerMarket, publishers.get(0));
    }
}
