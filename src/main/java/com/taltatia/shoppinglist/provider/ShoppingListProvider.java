/*
 * Serves six SQLite tables through a ContentProvider, mapping each content URI to a table through
 * a static UriMatcher filled in onCreate. The database helper is not built in onCreate; query,
 * insert, delete and update each call deferInit when the helper is still null, and deferInit
 * injects the dependencies and then constructs the helper. Selection, arguments, values and sort
 * order are passed straight to SQLiteDatabase. A URI whose path is not one of the registered table
 * names makes both table and MIME type resolution throw IllegalArgumentException.
 */
package com.taltatia.shoppinglist.provider;

import static com.taltatia.shoppinglist.provider.ShoppingListContract.TABLE_CATEGORIES;
import static com.taltatia.shoppinglist.provider.ShoppingListContract.TABLE_PARTICIPANTS;
import static com.taltatia.shoppinglist.provider.ShoppingListContract.TABLE_PRODUCT_LIST;
import static com.taltatia.shoppinglist.provider.ShoppingListContract.TABLE_SHOPPING_LIST_CLIPPING;
import static com.taltatia.shoppinglist.provider.ShoppingListContract.TABLE_SHOPPING_LIST_GROUP;
import static com.taltatia.shoppinglist.provider.ShoppingListContract.TABLE_SHOPPING_LIST_ITEM;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.database.ShoppingListDatabaseHelper;
import com.taltatia.shoppinglist.database.ShoppingListDatabaseInitializer;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.importer.Importer;

import javax.inject.Inject;

public class ShoppingListProvider extends ContentProvider {

    /**
     * Match codes returned by sUriMatcher; each code selects one table name and one MIME type in
     * the switches below.
     */
    private static final int PATH_DETAIL_ITEM = 1;
    private static final int PATH_GROUP_ITEM = 2;
    private static final int PATH_CLIPPING = 3;
    private static final int PATH_PRODUCT_LIST = 4;
    private static final int PATH_CATEGORIES = 5;
    private static final int PATH_PARTICIPANTS = 6;

    /**
     * Static, so the matcher is shared by every instance of this class; it starts empty and gets
     * its paths in addMatcherUrls.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Set in onCreate and read by getType when building MIME types.
     */
    private String mContentAuthority;

    /**
     * Volatile so that a thread reading a non-null helper without the lock also sees the injected
     * fields and the fully constructed helper written in deferInit.
     */
    private volatile ShoppingListDatabaseHelper mShoppingListDatabaseHelper;

    /**
     * Filled by injection inside deferInit, before the database initializer that receives it is
     * built.
     */
    @Inject
    Importer mImporter;

    @Inject
    TrackingEventNotifier notifier;

    @Override
    public boolean onCreate() {
        // Only URI registration happens here; returning true reports the provider as loaded while
        // database setup waits for the first data call.
        addMatcherUrls();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The check without the lock skips synchronization once the helper exists; deferInit
        // repeats the check under its lock.
        if (mShoppingListDatabaseHelper == null) {
            deferInit();
        }
        final SQLiteDatabase database = mShoppingListDatabaseHelper.getReadableDatabase();
        // The table name is resolved while building the arguments, after the database is opened,
        // so an unmatched URI throws at this point; groupBy and having are always null.
        return database.query(resolveTableNameForUri(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return resolveMimeTypeForUri(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (mShoppingListDatabaseHelper == null) {
            deferInit();
        }
        final SQLiteDatabase database = mShoppingListDatabaseHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that number is
        // appended unchanged.
        final long resultId = database.insert(resolveTableNameForUri(uri), null, values);
        return uri.buildUpon().appendPath(String.valueOf(resultId)).build();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (mShoppingListDatabaseHelper == null) {
            deferInit();
        }
        final SQLiteDatabase database = mShoppingListDatabaseHelper.getWritableDatabase();
        // Returns the number of rows removed; with a null selection SQLiteDatabase deletes every
        // row of the table.
        return database.delete(resolveTableNameForUri(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (mShoppingListDatabaseHelper == null) {
            deferInit();
        }
        final SQLiteDatabase database = mShoppingListDatabaseHelper.getWritableDatabase();
        // Returns the number of rows changed by the update.
        return database.update(resolveTableNameForUri(uri), values, selection, selectionArgs);
    }

    /**
     * Synchronized with a second null check, so concurrent first calls build only one helper.
     */
    private synchronized void deferInit() {
        if (mShoppingListDatabaseHelper != null) {
            return;
        }
        // Injection must run before the helper is built, because the initializer receives
        // mImporter and notifier.
        ShoppingListLibDependencyInjection.getComponent(getContext()).inject(this);
        // The volatile write is the last step, so other threads only see a non-null helper after
        // injection has finished.
        mShoppingListDatabaseHelper = new ShoppingListDatabaseHelper(
                getContext(), new ShoppingListDatabaseInitializer(getContext(), mImporter, notifier));
    }

    private String resolveTableNameForUri(Uri uri) {
        final String table;
        switch (sUriMatcher.match(uri)) {
            case PATH_DETAIL_ITEM:
                table = TABLE_SHOPPING_LIST_ITEM;
                break;
            case PATH_GROUP_ITEM:
                table = TABLE_SHOPPING_LIST_GROUP;
                break;
            case PATH_CLIPPING:
                table = TABLE_SHOPPING_LIST_CLIPPING;
                break;

            case PATH_PRODUCT_LIST:
                table = TABLE_PRODUCT_LIST;
                break;

            case PATH_CATEGORIES:
                table = TABLE_CATEGORIES;
                break;

            case PATH_PARTICIPANTS:
                table = TABLE_PARTICIPANTS;
                break;

            default:
                throw new IllegalArgumentException("No matcher defined for uri: " + uri.toString());
        }
        return table;
    }

    private String resolveMimeTypeForUri(Uri uri) {
        final String mimeType;
        switch (sUriMatcher.match(uri)) {
            case PATH_DETAIL_ITEM:
                // Every path returns a directory type such as
                // "vnd.android.cursor.dir/<authority>.shoppingListItem"; no single-row type is
                // produced.
                mimeType = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + mContentAuthority + "." + TABLE_SHOPPING_LIST_ITEM;
                break;
            case PATH_GROUP_ITEM:
                mimeType = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + mContentAuthority + "." + TABLE_SHOPPING_LIST_GROUP;
                break;
            case PATH_CLIPPING:
                mimeType = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + mContentAuthority + "." + TABLE_SHOPPING_LIST_CLIPPING;
                break;
            case PATH_PRODUCT_LIST:
                mimeType = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + mContentAuthority + "." + TABLE_PRODUCT_LIST;
                break;
            case PATH_CATEGORIES:
                mimeType = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + mContentAuthority + "." + TABLE_CATEGORIES;
                break;

            case PATH_PARTICIPANTS:
                mimeType = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + mContentAuthority + "." + TABLE_PARTICIPANTS;
                break;

            default:
                throw new IllegalArgumentException("No type defined for uri: " + uri.toString());
        }
        return mimeType;
    }

    private void addMatcherUrls() {
        // The authority comes from the same resource the contract uses to build URIs, so matched
        // URIs and built URIs agree.
        mContentAuthority = ShoppingListContract.getContentAuthority(getContext());

        // Each path is the bare table name with no "#" wildcard, so a URI carrying an extra id
        // segment does not match any code.
        sUriMatcher.addURI(mContentAuthority, TABLE_SHOPPING_LIST_ITEM, PATH_DETAIL_ITEM);
        sUriMatcher.addURI(mContentAuthority, TABLE_SHOPPING_LIST_GROUP, PATH_GROUP_ITEM);
        sUriMatcher.addURI(mContentAuthority, TABLE_SHOPPING_LIST_CLIPPING, PATH_CLIPPING);
        sUriMatcher.addURI(mContentAuthority, TABLE_CATEGORIES, PATH_CATEGORIES);
        sUriMatcher.addURI(mContentAuthority, TABLE_PRODUCT_LIST, PATH_PRODUCT_LIST);
        sUriMatcher.addURI(mContentAuthority, TABLE_PARTICIPANTS, PATH_PARTICIPANTS);
    }
}
