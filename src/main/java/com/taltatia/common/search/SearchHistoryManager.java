/*
 * Records search queries in a content provider and turns stored queries back into
 * search-suggestion rows. putQuery reads any existing row for the lowercased query, then either
 * updates its count and last date or inserts a new row with a count of 1. getQuerySearchHistory
 * runs a prefix match on the same table and copies the hits into a MatrixCursor laid out with the
 * SearchManager suggestion columns. Both methods go through the Context's ContentResolver at the
 * base URI from SearchHistoryProvider.
 */
package com.taltatia.common.search;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import com.taltatia.common.dependency_injection.ApplicationScope;

import java.text.SimpleDateFormat;
import java.util.Date;

@ApplicationScope
public class SearchHistoryManager {

    /**
     * Column order must match the five values added per row in getQuerySearchHistory: id, display
     * text, intent data, extra data, flags.
     */
    public static final String[] CURSOR_COLUMS_EXTRA = new String[] {
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,
            SearchManager.SUGGEST_COLUMN_FLAGS
    };

    private final Context mContext;

    SearchHistoryManager(Context context) {
        mContext = context;
    }

    /*
        Stores the query in lower case, counting how often it was searched and when it was last searched
     */
    public void putQuery(String query) {

        // Dates are formatted in the device's default time zone, as "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateNow = new Date();
        int cont = 0;

        // Lowercasing before both the lookup and the write makes "Shoes" and "shoes" share one
        // row.
        String capsInsensitiveQuery = query.toLowerCase();

        Cursor searchHistoryCursor = mContext.getContentResolver()
                .query(SearchHistoryProvider.getBaseContentUri(mContext),
                        new String[]{"cont"},
                        "query=?",
                        new String[]{capsInsensitiveQuery},
                        null);

        /* If the query is already in the database, update it instead of inserting a new record*/

        if(searchHistoryCursor != null && searchHistoryCursor.getCount() > 0) {

            // Only the first matching row is read; the update below still applies to every row
            // whose query matches.
            searchHistoryCursor.moveToFirst();

            cont = searchHistoryCursor.getInt(searchHistoryCursor.
                    getColumnIndex("cont"));

            ContentValues values = new ContentValues();
            // Pre-increment stores the new total; a query seen twice before goes from 2 to 3.
            values.put("cont", ++cont);
            values.put("lastQueryDate", dateFormat.format(dateNow));

            mContext.getContentResolver()
                    .update(SearchHistoryProvider.getBaseContentUri(mContext), values,
                            "query=?",
                            new String[]{capsInsensitiveQuery});
            // The cursor is closed on both branches so it is released whether the row was updated
            // or inserted.
            searchHistoryCursor.close();
        } else {
            if (searchHistoryCursor != null) {
                searchHistoryCursor.close();
            }

        /*  If the query is not in the database, insert it with a count of 1. */

            ContentValues values = new ContentValues();
            // A first search starts the count at 1.
            values.put("cont", 1);
            values.put("query", capsInsensitiveQuery);
            values.put("lastQueryDate", dateFormat.format(dateNow));
            mContext.getContentResolver().insert(SearchHistoryProvider.getBaseContentUri(mContext), values);
        }
    }

    /*
        Returns the stored queries starting with the given text, as rows of search suggestions
     */
    public Cursor getQuerySearchHistory (String query) {

        // Returned even when nothing matches or the provider returns null, so callers always get a
        // cursor, possibly empty.
        MatrixCursor cursorExtra = new MatrixCursor(CURSOR_COLUMS_EXTRA);

        String capsInsensitiveQuery = query.toLowerCase();

        // The trailing % makes this a prefix match; "sh" matches stored "shoes" and "shirt". Sort
        // order is null, so rows come in the provider's default order.
        Cursor cursor = mContext.getContentResolver().
                query(SearchHistoryProvider.getBaseContentUri(mContext),
                        new String[]{
                                "_id",
                                "query",
                                "cont"
                        },
                        "query LIKE ?",
                        new String[]{capsInsensitiveQuery + "%"}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    // The query text fills both the display and the intent data columns, and the
                    // refinement flag marks each row so the suggestion can be used to refine the
                    // typed query.
                    cursorExtra.newRow()
                            .add(cursor.getInt(cursor.getColumnIndex("_id")))
                            .add(cursor.getString(cursor.getColumnIndex("query")))
                            .add(cursor.getString(cursor.getColumnIndex("query")))
                            .add(null)
                            .add(SearchManager.FLAG_QUERY_REFINEMENT);

                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return cursorExtra;

    }
}
