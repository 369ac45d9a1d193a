/*
 * Serves the search history SQLite table through a ContentProvider: onCreate only prepares a
 * SQLiteOpenHelper, and query, insert, update and delete open the database on demand and act on
 * the one table, using the URI only for the insert result and the MIME type. The authority comes
 * from the package name, so each app built on this code has its own.
 */
package com.taltatia.common.search;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.taltatia.common.installation.MetaDataUtil;

/**
 * Keeps the search history: one row per query, with how often it was searched ("cont") and when
 * it was last searched ("lastQueryDate"). The base content URI is the table's URI.
 */
public class SearchHistoryProvider extends ContentProvider {

    private static final String TABLE_SEARCH_HISTORY = "searchHistory";

    private SQLiteOpenHelper mDatabaseHelper;

    public static Uri getBaseContentUri(Context context) {
        return Uri.parse("content://" + MetaDataUtil.extractAppId(context) + ".provider.SearchHistoryProvider");
    }

    @Override
    public boolean onCreate() {
        // Making the helper doesn't open the file; the database and table are created on the first
        // getReadableDatabase or getWritableDatabase call.
        mDatabaseHelper = new SQLiteOpenHelper(getContext(), "searchHistory", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_SEARCH_HISTORY
                        + " (_id INTEGER PRIMARY KEY, query TEXT, cont INTEGER, lastQueryDate TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mDatabaseHelper.getReadableDatabase()
                .query(TABLE_SEARCH_HISTORY, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // All URIs get the directory type; for app id a.b this is
        // vnd.android.cursor.dir/a.b.provider.SearchHistoryProvider.searchHistory.
        return "vnd.android.cursor.dir/" + uri.getAuthority() + "." + TABLE_SEARCH_HISTORY;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDatabaseHelper.getWritableDatabase().insert(TABLE_SEARCH_HISTORY, null, values);
        // The row id is appended to the given URI, so id 7 gives .../7; insert returns -1 when no
        // row is written, and that is appended the same way.
        return uri.buildUpon().appendPath(String.valueOf(id)).build();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mDatabaseHelper.getWritableDatabase().delete(TABLE_SEARCH_HISTORY, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDatabaseHelper.getWritableDatabase().update(TABLE_SEARCH_HISTORY, values, selection, selectionArgs);
    }
}
