/*
 * Stores four queries through the history manager, then checks both the suggestions for a prefix
 * and the stored row for one query. "Milk" and "milk" end up in one lowercase row with a count of
 * 2. The prefix "MI" matches both milk and mints regardless of case, and Bread is left out.
 */
package com.taltatia.common.search;

import android.database.Cursor;

import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The search history kept through the app's SearchHistoryProvider. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryManagerTest {

    @Test
    public void keepsEachQueryOnceWithItsCountAndSuggestsThoseStartingWithTheText() {
        // The manager is built by its factory from a provider of the running app.
        SearchHistoryManager history = SearchHistoryManager_Factory.create(RunningApp::app).get();
        history.putQuery("Milk");
        history.putQuery("milk");
        history.putQuery("Mints");
        history.putQuery("Bread");

        assertEquals(Arrays.asList("milk", "mints"), texts(history.getQuerySearchHistory("MI")));
        // Reads the provider directly, asking for the count column "cont" of the "milk" row.
        try (Cursor milk = RunningApp.app().getContentResolver().query(SearchHistoryProvider.getBaseContentUri(RunningApp.app()),
                new String[]{"cont"}, "query=?", new String[]{"milk"}, null)) {
            // The cursor has to be moved to its row before getInt can read it.
            milk.moveToFirst();
            assertEquals(1, milk.getCount());
            assertEquals(2, milk.getInt(0));
        }
    }

    private static List<String> texts(Cursor cursor) {
        List<String> texts = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 1 of the manager's cursor holds the suggestion text.
            texts.add(cursor.getString(1));
        }
        return texts;
    }
}
