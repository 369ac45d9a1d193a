package com.taltatia.common.network.loader;

import com.taltatia.common.network.model.Brochure;
import com.taltatia.common.network.model.Brochures;
import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** The loader that fetches a brochure list in the background for a screen. */
@RunWith(RobolectricTestRunner.class)
public class BrochuresLoaderTest {

    @Test
    public void loadsThePopularListSortedByPublisherName() {
        RunningApp.startToMainScreen();
        BrochuresLoader loader = new BrochuresLoader(RunningApp.app(), BrochuresLoader.OPTION_ALPHABETICALLY);
        AtomicReference<Brochures> delivered = new AtomicReference<>();
        loader.registerListener(0, (l, brochures) -> delivered.set(brochures));

        loader.startLoading();
        Brochures brochures = RunningApp.waitFor(delivered::get);

        // Corner Market, Daily Dairy Co., Harbor Foods, Home Plus; most popular first within each.
        List<Long> ids = new ArrayList<>();
        for (Brochure brochure : brochures) {
            ids.add(brochure.getId());
        }
        assertEquals(Arrays.asList(1001L, 1002L, 1006L, 1003L, 1004L, 1007L, 1008L), ids);
    }
}
