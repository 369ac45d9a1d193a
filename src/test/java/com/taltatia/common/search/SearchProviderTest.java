package com.taltatia.common.search;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.taltatia.needed.RunningApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** The search suggestions the app's SearchProvider gives for the typed text. */
@RunWith(RobolectricTestRunner.class)
public class SearchProviderTest {

    private ContentResolver mResolver;

    @Before
    public void startApp() {
        RunningApp.startToMainScreen();
        // The resolver is taken after startup, so it reaches this test's own content providers.
        mResolver = RunningApp.app().getContentResolver();
    }

    @Test
    public void suggestsLocalitiesProductsAndStoresForTheTypedText() {
        // Locality rows hold "City, ST zip" in column 1, and both matches begin with "new".
        assertEquals(Arrays.asList("New York, NY 10038", "Newark, NJ 07102"), column(query("location_search", "new"), 1));
        Cursor location = query("location_search", "brooklyn");
        location.moveToFirst();
        // A location row carries latitude and longitude joined by '&' as its intent extra data.
        assertEquals("40.6936&-73.9898", location.getString(location.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));

        // Products of the brochures near the user (not the carrots of the store in Stamford), those
        // starting with the text first.
        assertEquals(Arrays.asList("Cheese", "Chicken", "Coffee", "Juice", "Minced meat", "Rice"),
                column(query("product_search", "c"), 1));

        assertEquals(Arrays.asList("Harbor Foods", "Home Plus"), column(query("store_search", "h"), 1));
        // The same query is run again because column() reads its cursor to the end.
        assertEquals(Arrays.asList("12", "15"), column(query("store_search", "h"), 2));
        // Publisher rows flag retailers with 0 and other publishers with -1.
        assertEquals(Arrays.asList("Corner Market", "Daily Dairy Co."), column(query("publisher_search", "co"), 1));
        // Column 3 holds the flag explained above: Corner Market has 0 and Daily Dairy Co. has -1.
        assertEquals(Arrays.asList("0", "-1"), column(query("publisher_search", "co"), 3));
    }

    @Test
    public void noTextGivesNoSuggestionsAndAnUnknownKindIsRejected() {
        // Empty text gives a null cursor, not an empty one, and so do missing selection arguments.
        assertNull(query("product_search", ""));
        assertNull(mResolver.query(uri("product_search"), null, null, null, null));
        try {
            // An unknown kind in the path makes the resolver query throw IllegalArgumentException.
            query("recipe_search", "c");
            fail("an unknown suggestion kind was answered");
        } catch (IllegalArgumentException expected) {
            // the provider knows only its four kinds
        }
    }

    private Cursor query(String kind, String text) {
        // The selection is null, and the typed text is selectionArgs[0].
        return mResolver.query(uri(kind), null, null, new String[]{text}, null);
    }

    private static Uri uri(String kind) {
        return Uri.parse("content://com.taltatia.needed.provider.SearchProvider/" + kind + "/search_suggest_query");
    }

    /**
     * Reads the cursor from its current position to the end and leaves it open.
     */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        return values;
    }
}
