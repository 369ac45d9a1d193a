/*
 * Checks that a search result is cached per request. Repeating the same tag search returns the
 * very same object, while a query search for the same word is a separate request and gets its own
 * result.
 */
package com.taltatia.common.search;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** The brochure search's cache of results by request. */
@RunWith(RobolectricTestRunner.class)
public class SearchRepositoryImplTest {

    @Test
    public void aRepeatedSearchIsAnsweredFromTheCacheAndAnotherOneIsNot() {
        RunningApp.startToMainScreen();
        // The repository comes from the common dependency component after the app has started.
        SearchRepository search = CommonDependencyInjection.getComponent(RunningApp.app()).searchManager();

        SearchResult milk = search.searchByTag("Milk").toBlocking().single();
        assertEquals(3, milk.getBrochureGroups().get(0).getCount());
        assertSame(milk, search.searchByTag("Milk").toBlocking().single());
        assertNotSame(milk, search.searchByQuery("Milk").toBlocking().single());
    }
}
