/*
 * Builds and migrates the shopping list SQLite schema as a DatabaseInitializer. create lays down
 * every table, a fixed default group, and seed categories, products and system-suggestion flags
 * read through the Importer from bundled JSON assets. upgrade walks version blocks keyed on
 * oldVersion and newVersion. A database at version 9 or earlier is rebuilt from scratch, carrying
 * over unexpired items from the legacy shoppingListTable; later databases get additive steps in
 * ascending order. Seeding must insert categories before system suggestions, because suggestion
 * flagging looks categories up by name.
 */
package com.taltatia.shoppinglist.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import com.taltatia.common.database.DatabaseInitializer;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.utils.DateHelper;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.item_suggestions.importer.Importer;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.provider.ShoppingListContract;
import com.taltatia.shoppinglist.tracking.events.NewListCreated;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ShoppingListDatabaseInitializer implements DatabaseInitializer {

    /**
     * Application context set in the constructor, used to read the localized imported-list title
     * for the default group.
     */
    private Context mContext;
    /**
     * Source of category to product-name maps parsed from asset files; both seeding steps call it
     * during create and during some upgrades.
     */
    private Importer mImporter;
    /**
     * Receives a NewListCreated event each time createDefaultGroup runs, both in create and in the
     * version-10 rebuild.
     */
    private TrackingEventNotifier notifier;

    public ShoppingListDatabaseInitializer(final Context context, final Importer importer, final TrackingEventNotifier notifier) {
        // Keeps the application context, which lives as long as the process, rather than the
        // context that was passed in, so a shorter-lived component is not retained by this object.
        mContext = context.getApplicationContext();
        mImporter = importer;
        this.notifier = notifier;
    }

    /**
     * Runs on an empty database. The category import must come before the system suggestion import
     * so flagProductsAsSystemSuggestion can resolve each category id by name; otherwise it logs an
     * error and flags nothing for that category.
     */
    @Override
    public void create(final SQLiteDatabase db) {

        // tables
        createTables(db);

        // default shopping list group
        createDefaultGroup(db);

        // category json
        importCategoriesJsonIntoDatabase(db);

        // system provided suggestions json
        importSystemSuggestionsIntoDatabase(db);

    }

    /**
     * Each block runs when the version range crosses it. For example, 11 to 16 takes the else
     * branch, skips the version-11 block (11 is not <= 10), then runs the blocks for 12, 13, 14,
     * 15 and 16 in that order.
     */
    @Override
    public void upgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

        // version 10
        if (oldVersion <= 9 && newVersion > 9) {
            // Rebuild path, taken only from version 9 or earlier. None of the step blocks in the
            // else branch run for these databases; the tables are recreated from the current
            // create queries instead.
            if (checkForOldShoppingListTable(db)) {
                // Rows must be read before dropAllShoppingListTables, because that call also drops
                // the legacy table they come from.
                List<Pair<ContentValues, ContentValues>> values = fetchOldShoppingListItems(db);
                dropAllShoppingListTables(db);
                createTables(db);
                // Creates the default group first, then attaches every carried-over item and its
                // clipping to that group.
                insertOldValuesInNewTables(db, values);
            } else {
                // No legacy rows to keep (the table is missing or empty), so everything is dropped
                // and recreated with only the default group.
                dropAllShoppingListTables(db);
                createTables(db);
                createDefaultGroup(db);
            }

            // category json
            importCategoriesJsonIntoDatabase(db);

            // system provided suggestions json
            importSystemSuggestionsIntoDatabase(db);
        } else {
            // Version 11: the column is added first, then every existing item gets a state-changed
            // value.
            if (oldVersion <= 10 && newVersion > 10) {
                // shoppingListItem: add state changed column
                alterTableShoppingListAddStatus(db);

                // All existing items receive the same millisecond timestamp from
                // System.currentTimeMillis.
                setStatusToCurrentTime(db);
            }

            // version 12
            if (oldVersion <= 11 && newVersion > 11) {
                // shoppingListItem: add category id column
                alterTableShoppingListAddCategoryId(db);

                // categories table
                db.execSQL(ShoppingListContract.getCreateTableCategoriesTableQuery());

                // product list
                db.execSQL(ShoppingListContract.getCreateTableProductListTableQuery());

                // category json
                importCategoriesJsonIntoDatabase(db);

                // assign existing shopping list items to the category with the name of 'Uncategorized'
                assignUncategorizedIdToShoppingListItems(db);
            }

            // version 13
            if (oldVersion <= 12 && newVersion > 12) {
                // product table : add system suggestion flag
                alterTableProductAddSystemSuggestion(db);

                // update product table as per system suggestion
                importSystemSuggestionsIntoDatabase(db);
            }

            // version 14
            if (oldVersion <= 13 && newVersion > 13) {
                // shopping list group table : add offers count
                alterTableGroupAddOffersColumn(db);

                // force deleting unique constraint
                alterCategoryTableRemoveUniqueConstraint(db);
            }

            // version 15
            if (oldVersion <= 14 && newVersion > 14) {
                // Version 15: four group columns, each added only if it is absent. Only the
                // foreign id gets a value written for existing rows (0).
                alterTableGroupAddForeignIdColumn(db);
                alterTableGroupAddForeignTokenColumn(db);
                alterTableGroupAddAuthenticatedCognitoIdColumn(db);
                alterTableGroupAddLastSyncColumn(db);
            }

            // version 16
            if (oldVersion <= 15 && newVersion > 15) {
                // Version 16 only creates the participants table; rows in the other tables are
                // untouched.
                db.execSQL(ShoppingListContract.getCreateTableParticipantsTableQuery());
            }
        }
    }

    /**
     * Used in the version-12 upgrade after the categories import, so that the 'Uncategorized' row
     * can be found by name. The update has no where clause, so every shoppingListItem row receives
     * that id.
     */
    private void assignUncategorizedIdToShoppingListItems(final SQLiteDatabase db) {
        // create values
        long categoryId = getUncategorizedId(db);
        final ContentValues values = new ContentValues(1);
        values.put(ShoppingListContract.ShoppingListItemTable.CATEGORY_ID.getColumnName(), categoryId);

        // update all shopping list item
        db.update("shoppingListItem", values, null, null);
    }

    /**
     * Returns the id of the first category named 'Uncategorized', or 0 when no such row exists; in
     * that case every item gets category id 0.
     */
    private long getUncategorizedId(SQLiteDatabase db) {
        long categoryId = 0L;
        Cursor cursor = db.query(
                "categories",
                new String[]{ShoppingListContract.CategoriesTable.ID.getColumnName()},
                ShoppingListContract.CategoriesTable.NAME.getColumnName() + " = ?",
                new String[]{"Uncategorized"},
                null,
                null,
                null
        );
        if (cursor.moveToFirst()) {
            categoryId = cursor.getLong(0);
        }
        cursor.close();
        return categoryId;
    }

    /**
     * Creates the six current tables in a fixed order: groups, items, clippings, categories,
     * product list, participants. Both create and the version-10 rebuild use it.
     */
    private void createTables(final SQLiteDatabase db) {
        db.execSQL(ShoppingListContract.getCreateTableShoppingListGroupQuery());
        db.execSQL(ShoppingListContract.getCreateTableShoppingListItemQuery());
        db.execSQL(ShoppingListContract.getCreateTableShoppingListClippingQuery());
        db.execSQL(ShoppingListContract.getCreateTableCategoriesTableQuery()); //v12
        db.execSQL(ShoppingListContract.getCreateTableProductListTableQuery()); //v12
        db.execSQL(ShoppingListContract.getCreateTableParticipantsTableQuery());
    }

    /**
     * Drops the legacy shoppingListTable along with all six current tables. IF EXISTS lets it run
     * on a database that lacks any of them.
     */
    private void dropAllShoppingListTables(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS shoppingListTable");
        db.execSQL("DROP TABLE IF EXISTS shoppingListItem");
        db.execSQL("DROP TABLE IF EXISTS shoppingListGroup");
        db.execSQL("DROP TABLE IF EXISTS shoppingListClipping");
        db.execSQL("DROP TABLE IF EXISTS categories"); //v12
        db.execSQL("DROP TABLE IF EXISTS productList"); //v12
        db.execSQL("DROP TABLE IF EXISTS participants");
    }

    /**
     * True only when the legacy table exists and holds at least one row. queryNumEntries throws
     * SQLiteException for a missing table, which is caught and read as false.
     */
    private boolean checkForOldShoppingListTable(final SQLiteDatabase db) {
        boolean tableExists = false;
        try {
            tableExists = DatabaseUtils.queryNumEntries(db, "shoppingListTable") > 0;
        } catch (SQLiteException e) {
            // old table does not exist
        }

        return tableExists;
    }

    private List<Pair<ContentValues, ContentValues>> fetchOldShoppingListItems(final SQLiteDatabase db) {
        // Only legacy items whose brochure expiry date is today or later are carried over. Today's
        // date is formatted with DateHelper's database format and passed as the bound argument.
        final String selection = ShoppingListContract.ShoppingListItemOld.BROCHURE_EXPIRE_DATE.getColumnName() + " >= ?";
        final String[] selectionArgs = {DateHelper.dateDbFormat().format(Calendar.getInstance().getTime())};
        // Null columns selects every column; toMigratedShoppingListContentValues then reads the
        // ones it needs by name.
        final Cursor cursor = db.query("shoppingListTable", null, selection, selectionArgs, null, null, null);

        final List<Pair<ContentValues, ContentValues>> values = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each legacy row becomes a pair: item values first, clipping values second.
                values.add(toMigratedShoppingListContentValues(cursor));
            }
            cursor.close();
        }

        return values;
    }

    /**
     * Expects freshly created, empty tables, because the default group is inserted with the fixed
     * id 1.
     */
    private void insertOldValuesInNewTables(final SQLiteDatabase db, final List<Pair<ContentValues, ContentValues>> values) {
        final long groupId = createDefaultGroup(db);

        for (Pair<ContentValues, ContentValues> oldShoppingListItem : values) {
            // The legacy rows lack these fields, so they are filled in: the new group id, quantity
            // "1" stored as text, and unchecked.
            oldShoppingListItem.first.put(ShoppingListContract.ShoppingListItemTable.GROUP_ID.getColumnName(), groupId);
            oldShoppingListItem.first.put(ShoppingListContract.ShoppingListItemTable.QUANTITY.getColumnName(), "1");
            oldShoppingListItem.first.put(ShoppingListContract.ShoppingListItemTable.IS_CHECKED.getColumnName(), false);

            // insert returns the new row id, which links the clipping to its item through
            // SHOPPING_LIST_ITEM_ID.
            final long shoppingListItemId = db.insert("shoppingListItem", null, oldShoppingListItem.first);

            oldShoppingListItem.second.put(ShoppingListContract.ClippingTable.SHOPPING_LIST_ITEM_ID.getColumnName(), shoppingListItemId);

            db.insert("shoppingListClipping", null, oldShoppingListItem.second);
        }
    }

    /**
     * Fires a NewListCreated tracking event with the imported-list title and inserts the group.
     * Returns the row id from insert, which is -1 if the insert fails, for example when a group
     * with id 1 already exists.
     */
    private long createDefaultGroup(final SQLiteDatabase db) {
        final ContentValues groupValues = getContentValuesForImportedGroup();

        final ShoppingListGroup firstGroup = new ShoppingListGroup();
        firstGroup.setTitle(mContext.getString(R.string.shoppinglist_imported_list_name));
        notifier.notifyEvent(new NewListCreated(mContext.getString(R.string.shoppinglist_imported_list_name)));
        return db.insert("shoppingListGroup", null, groupValues);
    }

    /**
     * The default group has fixed id 1, list position 0, foreign id 0, offers count 0 and the
     * localized imported-list title.
     */
    private ContentValues getContentValuesForImportedGroup() {
        ContentValues groupValues = new ContentValues(5);
        groupValues.put(ShoppingListContract.ShoppingListGroupTable.ID.getColumnName(), 1);
        groupValues.put(ShoppingListContract.ShoppingListGroupTable.FOREIGN_ID.getColumnName(), 0);
        groupValues.put(ShoppingListContract.ShoppingListGroupTable.OFFERS_COUNT.getColumnName(), 0);
        groupValues.put(ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName(), 0);
        groupValues.put(ShoppingListContract.ShoppingListGroupTable.TITLE.getColumnName(), mContext.getString(R.string.shoppinglist_imported_list_name));

        return groupValues;
    }

    /**
     * Splits one legacy row into two value sets. Brochure id, logo url, page, corner coordinates,
     * publisher and expiry go to the clipping; title and position go to the item. Columns are
     * looked up by name, so the legacy column order does not matter.
     */
    private Pair<ContentValues, ContentValues> toMigratedShoppingListContentValues(Cursor cursor) {
        final ContentValues shoppingListItemContentValues = new ContentValues(5);
        final ContentValues clippingContentValues = new ContentValues(10);

        // clipping values
        clippingContentValues.put(ShoppingListContract.ShoppingListItemOld.BROCHURE_ID.getColumnName(), cursor.getLong(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.BROCHURE_ID.getColumnName())));
        clippingContentValues.put(ShoppingListContract.ShoppingListItemOld.RETAILER_LOGO_URL.getColumnName(), cursor.getString(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.RETAILER_LOGO_URL.getColumnName())));
        clippingContentValues.put(ShoppingListContract.ShoppingListItemOld.PAGE_NR.getColumnName(), cursor.getInt(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.PAGE_NR.getColumnName())));
        clippingContentValues.put(ShoppingListContract.ShoppingListItemOld.TOP_LEFT_X_POSITION.getColumnName(), cursor.getDouble(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.TOP_LEFT_X_POSITION.getColumnName())));
        clippingContentValues.put(ShoppingListContract.ShoppingListItemOld.TOP_LEFT_Y_POSITION.getColumnName(), cursor.getDouble(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.TOP_LEFT_Y_POSITION.getColumnName())));
        clippingContentValues.put(ShoppingListContract.ShoppingListItemOld.BOTTOM_RIGHT_X_POSITION.getColumnName(), cursor.getDouble(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.BOTTOM_RIGHT_X_POSITION.getColumnName())));
        clippingContentValues.put(ShoppingListContract.ShoppingListItemOld.BOTTOM_RIGHT_Y_POSITION.getColumnName(), cursor.getDouble(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.BOTTOM_RIGHT_Y_POSITION.getColumnName())));
        clippingContentValues.put(ShoppingListContract.ShoppingListItemOld.PUBLISHER_NAME.getColumnName(), cursor.getString(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.PUBLISHER_NAME.getColumnName())));
        clippingContentValues.put(ShoppingListContract.ShoppingListItemOld.BROCHURE_EXPIRE_DATE.getColumnName(), cursor.getString(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.BROCHURE_EXPIRE_DATE.getColumnName())));

        // shopping list item
        int oldListPosition = cursor.getInt(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.LIST_POSITION.getColumnName()));

        // Positions shift down by one: an old position 1 becomes 0 and 3 becomes 2. The key is the
        // legacy LIST_POSITION column name.
        shoppingListItemContentValues.put(ShoppingListContract.ShoppingListItemOld.LIST_POSITION.getColumnName(), oldListPosition - 1);
        shoppingListItemContentValues.put(ShoppingListContract.ShoppingListItemOld.TITLE.getColumnName(), cursor.getString(cursor.getColumnIndex(ShoppingListContract.ShoppingListItemOld.TITLE.getColumnName())));

        return new Pair<>(shoppingListItemContentValues, clippingContentValues);
    }

    /**
     * Version-11 step. It runs ALTER TABLE without first checking for the column, building the
     * definition from the contract's column name and type.
     */
    private void alterTableShoppingListAddStatus(SQLiteDatabase db) {
        final String s = "ALTER TABLE shoppingListItem ADD COLUMN "
                + ShoppingListContract.ShoppingListItemTable.STATE_CHANGED.getColumnName() + " "
                + ShoppingListContract.ShoppingListItemTable.STATE_CHANGED.getType();
        db.execSQL(s);
    }

    /**
     * Version-12 step using the same unchecked ALTER TABLE pattern. The new column is filled
     * afterwards by assignUncategorizedIdToShoppingListItems.
     */
    private void alterTableShoppingListAddCategoryId(SQLiteDatabase db) {
        final String s = "ALTER TABLE shoppingListItem ADD COLUMN "
                + ShoppingListContract.ShoppingListItemTable.CATEGORY_ID.getColumnName() + " "
                + ShoppingListContract.ShoppingListItemTable.CATEGORY_ID.getType();
        db.execSQL(s);
    }

    /**
     * Reads column names from a full-table cursor without moving it. getColumnIndex returns -1
     * when the column is absent, so the ALTER runs at most once even if this step repeats.
     */
    private void alterTableProductAddSystemSuggestion(SQLiteDatabase db) {
        // check if the column exist, if it's not add the new column
        Cursor tmp = db.query("productList",
                null, null, null, null, null, null);
        if (tmp.getColumnIndex(ShoppingListContract.ProductListTable.IS_SYSTEM_SUGGESTION.getColumnName()) == -1) {
            final String query = "ALTER TABLE productList ADD COLUMN "
                    + ShoppingListContract.ProductListTable.IS_SYSTEM_SUGGESTION.getColumnName() + " "
                    + ShoppingListContract.ProductListTable.IS_SYSTEM_SUGGESTION.getType();
            db.execSQL(query);
        }
        tmp.close();

        // update as false
        ContentValues values = new ContentValues(1);
        values.put(ShoppingListContract.ProductListTable.IS_SYSTEM_SUGGESTION.getColumnName(), 0);
        // Every product is reset to 0 here; importSystemSuggestionsIntoDatabase then sets 1 on the
        // listed names.
        db.update("productList", values, null, null);
    }

    /**
     * Same check-then-add pattern as the product flag. Afterwards every group's offers count is
     * set to 0, whether the column was just added or already there.
     */
    private void alterTableGroupAddOffersColumn(SQLiteDatabase db) {
        // check if the column exist, if it's not add the new column
        Cursor tmp = db.query("shoppingListGroup",
                null, null, null, null, null, null);
        if (tmp.getColumnIndex(ShoppingListContract.ShoppingListGroupTable.OFFERS_COUNT.getColumnName()) == -1) {
            final String query = "ALTER TABLE shoppingListGroup ADD COLUMN "
                    + ShoppingListContract.ShoppingListGroupTable.OFFERS_COUNT.getColumnName() + " "
                    + ShoppingListContract.ShoppingListGroupTable.OFFERS_COUNT.getType();
            db.execSQL(query);
        }
        tmp.close();

        // reset offers count to 0
        ContentValues values = new ContentValues(1);
        values.put(ShoppingListContract.ShoppingListGroupTable.OFFERS_COUNT.getColumnName(), 0);
        db.update("shoppingListGroup", values, null, null);
    }

    /**
     * SQLite cannot drop a constraint with ALTER TABLE, so the table is rebuilt. It is renamed to
     * tmp, recreated from the current create query, has its id, name, color and is-user values
     * copied back, and then tmp is dropped. Ids are copied unchanged, so item category ids still
     * point at the same categories.
     */
    private void alterCategoryTableRemoveUniqueConstraint(final SQLiteDatabase db) {
        // step 1
        String tmpTable = "ALTER TABLE categories RENAME TO tmp";
        db.execSQL(tmpTable);

        // step 2
        db.execSQL(ShoppingListContract.getCreateTableCategoriesTableQuery());

        // step 3
        final String insert = "INSERT INTO categories ( "
                + ShoppingListContract.CategoriesTable.ID.getColumnName() + " , "
                + ShoppingListContract.CategoriesTable.NAME.getColumnName() + " , "
                + ShoppingListContract.CategoriesTable.COLOR.getColumnName() + " , "
                + ShoppingListContract.CategoriesTable.IS_USER.getColumnName() + ")"
                + " SELECT "
                + ShoppingListContract.CategoriesTable.ID.getColumnName() + " , "
                + ShoppingListContract.CategoriesTable.NAME.getColumnName() + " , "
                + ShoppingListContract.CategoriesTable.COLOR.getColumnName() + " , "
                + ShoppingListContract.CategoriesTable.IS_USER.getColumnName()
                + " FROM tmp";
        // Columns not listed in the copy take their default value in the new table.
        db.execSQL(insert);

        // step 4
        final String dropTempTable = "DROP TABLE tmp";
        db.execSQL(dropTempTable);
    }

    /**
     * Alter the group table and add the foreign id column, set to 0 for all rows
     * @param db Database
     */
    private void alterTableGroupAddForeignIdColumn(final SQLiteDatabase db) {
        // check if column exists, if it not, create a new one
        Cursor tmp = db.query("shoppingListGroup",
                null, null, null, null, null, null);

        if (tmp.getColumnIndex(ShoppingListContract.ShoppingListGroupTable.FOREIGN_ID.getColumnName()) == -1) {

            final String query = "ALTER TABLE shoppingListGroup ADD COLUMN "
                    + ShoppingListContract.ShoppingListGroupTable.FOREIGN_ID.getColumnName() + " "
                    + ShoppingListContract.ShoppingListGroupTable.FOREIGN_ID.getType();

            db.execSQL(query);
        }
        tmp.close();

        // set to 0
        ContentValues values = new ContentValues(1);
        // Unlike the other three version-15 columns, existing groups get foreign id 0 here,
        // overwriting any value if the column already existed.
        values.put(ShoppingListContract.ShoppingListGroupTable.FOREIGN_ID.getColumnName(), 0);
        db.update("shoppingListGroup", values, null, null);
    }

    /**
     * Alter the group table and add the foreign token column
     * @param db Database
     */
    private void alterTableGroupAddForeignTokenColumn(final SQLiteDatabase db) {
        // check if column exists, if it not, create a new one
        Cursor tmp = db.query("shoppingListGroup",
                null, null, null, null, null, null);

        // The token column is added without a backfill, so existing groups hold the column's
        // declared default, or null.
        if (tmp.getColumnIndex(ShoppingListContract.ShoppingListGroupTable.FOREIGN_TOKEN.getColumnName()) == -1) {

            final String query = "ALTER TABLE shoppingListGroup ADD COLUMN "
                    + ShoppingListContract.ShoppingListGroupTable.FOREIGN_TOKEN.getColumnName() + " "
                    + ShoppingListContract.ShoppingListGroupTable.FOREIGN_TOKEN.getType();

            db.execSQL(query);
        }
        tmp.close();
    }

    /**
     * Alter the group table and add the authenticated cognito id column
     * @param db Database
     */
    private void alterTableGroupAddAuthenticatedCognitoIdColumn(final SQLiteDatabase db) {
        // check if column exists, if it not, create a new one
        Cursor tmp = db.query("shoppingListGroup",
                null, null, null, null, null, null);

        // Same check-then-add pattern; no value is written for existing groups.
        if (tmp.getColumnIndex(ShoppingListContract.ShoppingListGroupTable.AUTH_COGNITO_ID.getColumnName()) == -1) {

            final String query = "ALTER TABLE shoppingListGroup ADD COLUMN "
                    + ShoppingListContract.ShoppingListGroupTable.AUTH_COGNITO_ID.getColumnName() + " "
                    + ShoppingListContract.ShoppingListGroupTable.AUTH_COGNITO_ID.getType();

            db.execSQL(query);
        }
        tmp.close();
    }

    /**
     * Alter the group table and add the last sync column
     * @param db Database
     */
    private void alterTableGroupAddLastSyncColumn(final SQLiteDatabase db) {
        // check if column exists, if it not, create a new one
        Cursor tmp = db.query("shoppingListGroup",
                null, null, null, null, null, null);

        // Same pattern for the last sync column; existing groups are not updated.
        if (tmp.getColumnIndex(ShoppingListContract.ShoppingListGroupTable.LAST_SYNC.getColumnName()) == -1) {

            final String query = "ALTER TABLE shoppingListGroup ADD COLUMN "
                    + ShoppingListContract.ShoppingListGroupTable.LAST_SYNC.getColumnName() + " "
                    + ShoppingListContract.ShoppingListGroupTable.LAST_SYNC.getType();

            db.execSQL(query);
        }
        tmp.close();
    }

    /**
     * Version-11 backfill. With no where clause, every item gets the same System.currentTimeMillis
     * value.
     */
    private void setStatusToCurrentTime(SQLiteDatabase db) {
        final ContentValues cv = new ContentValues(1);
        cv.put(ShoppingListContract.ShoppingListItemTable.STATE_CHANGED.getColumnName(), System.currentTimeMillis());
        db.update("shoppingListItem", cv, null, null);
    }

    /**
     * Inserts each category from categories.json, then that category's product names. It always
     * inserts new rows and is called only right after the categories table has been created or
     * recreated.
     */
    private void importCategoriesJsonIntoDatabase(final SQLiteDatabase db) {
        final Map<Category, List<String>> categoryListMap = mImporter.importFromAsset("categories.json");
        // An empty map leaves the tables unchanged.
        if (categoryListMap.size() > 0) {
            final Set<Category> categorySet = categoryListMap.keySet();
            for (Category category : categorySet) {
                insertProductsForCategory(db, categoryListMap, category);
            }
        }
    }

    /**
     * Works on products that may already exist: for each category in system_suggestions.json, each
     * listed name is found or inserted, then flagged.
     */
    private void importSystemSuggestionsIntoDatabase(final SQLiteDatabase db) {
        final Map<Category, List<String>> categorySuggestionListMap = mImporter.importFromAsset("system_suggestions.json");
        if (categorySuggestionListMap.size() > 0) {
            final Set<Category> categorySet = categorySuggestionListMap.keySet();
            for (Category category : categorySet) {
                flagProductsAsSystemSuggestion(db, categorySuggestionListMap, category);
            }
        }
    }

    /**
     * The category is matched by name. A missing category is logged, and its names are skipped.
     * Names already present in that category are flagged in place, so repeating the import does
     * not add duplicate products.
     */
    private void flagProductsAsSystemSuggestion(final SQLiteDatabase db, final Map<Category, List<String>> categorySuggestionListMap, final Category category) {
        long productId;
        long categoryId = queryCategoryIdByCategoryName(db, category);
        if (categoryId == -1) {
            Timber.e("category not found when trying to flagProductsAsSystemSuggestion()");
        } else {
            final List<String> productList = categorySuggestionListMap.get(category);
            for (String itemName : productList) {

                // query for the product related to the current category
                productId = queryProductIdByNameAndCategoryId(db, categoryId, itemName);

                // product not found, insert new one
                if (productId == -1) {
                    // A new product starts with is-user false and use count 0, before the flag
                    // update below.
                    productId = insertProduct(fromString(itemName, categoryId), db);
                }

                // update flag as system suggestion
                ContentValues values = new ContentValues(1);
                values.put(ShoppingListContract.ProductListTable.IS_SYSTEM_SUGGESTION.getColumnName(), 1);
                // The flag is set by product id, which is either the existing row's id or the id
                // just returned by insert.
                db.update("productList", values,
                        ShoppingListContract.ProductListTable.ID.getColumnName() + " = ?", new String[]{String.valueOf(productId)});
            }
        }
    }

    /**
     * Returns the id of the first row matching both name and category id, or -1 when no row
     * matches.
     */
    private long queryProductIdByNameAndCategoryId(SQLiteDatabase db, long categoryId, String itemName) {
        long productId;Cursor productIdCursor = db.query(
                "productList",
                new String[]{ShoppingListContract.ProductListTable.ID.getColumnName()},
                ShoppingListContract.ProductListTable.NAME.getColumnName() + " = ? AND "
                        + ShoppingListContract.ProductListTable.CATEGORY_ID.getColumnName() + " = ?",
                new String[]{itemName, String.valueOf(categoryId)},
                null,
                null,
                null
        );
        productId = -1;
        if (productIdCursor.moveToFirst()) {
            productId = productIdCursor.getLong(0);
        }
        productIdCursor.close();
        return productId;
    }

    /**
     * Looks up the category by its name column. Returns the first matching id, or -1 when none
     * matches.
     */
    private long queryCategoryIdByCategoryName(SQLiteDatabase db, Category category) {
        long categoryId;Cursor catIdCursor = db.query(
                "categories",
                new String[]{ShoppingListContract.CategoriesTable.ID.getColumnName()},
                ShoppingListContract.CategoriesTable.NAME.getColumnName() + " = ?",
                new String[]{category.getName()},
                null,
                null,
                null
        );
        categoryId = -1;
        if (catIdCursor.moveToFirst()) {
            categoryId = catIdCursor.getLong(0);
        }
        catIdCursor.close();
        return categoryId;
    }

    private void insertProductsForCategory(final SQLiteDatabase db, final Map<Category, List<String>> categoryListMap, final Category category) {
        // insert returns the new row id. It is narrowed to int here and widened back to long when
        // stored as each product's category id.
        int categoryId = (int) insertCategory(category, db);

        final List<String> productList = categoryListMap.get(category);
        for (String itemName : productList) {
            insertProduct(fromString(itemName, categoryId), db);
        }
    }

    private long insertCategory(Category category, final SQLiteDatabase db) {
        return db.insert("categories", null, categoryToContentValues(category));
    }

    /**
     * Seeded categories are marked as not user-created; the id comes from insert.
     */
    private ContentValues categoryToContentValues(Category category) {
        final ContentValues cv = new ContentValues(3);
        cv.put(ShoppingListContract.CategoriesTable.COLOR.getColumnName(), category.getColor());
        cv.put(ShoppingListContract.CategoriesTable.NAME.getColumnName(), category.getName());
        cv.put(ShoppingListContract.CategoriesTable.IS_USER.getColumnName(), false);
        return cv;
    }

    private long insertProduct(Product product, final SQLiteDatabase db) {
        return db.insert("productList", null, productToContentValues(product));
    }

    /**
     * Seeded products start as not user-created with use count 0. The system-suggestion flag is
     * not set here; it is written separately.
     */
    private ContentValues productToContentValues(Product product) {
        final ContentValues cv = new ContentValues(3);
        cv.put(ShoppingListContract.ProductListTable.CATEGORY_ID.getColumnName(), product.getCategoryId());
        cv.put(ShoppingListContract.ProductListTable.NAME.getColumnName(), product.getName());
        cv.put(ShoppingListContract.ProductListTable.IS_USER.getColumnName(), false);
        cv.put(ShoppingListContract.ProductListTable.USE_COUNT.getColumnName(), 0);
        return cv;
    }

    /**
     * Builds an unsaved Product holding only the name and category id, which are the only product
     * fields productToContentValues reads.
     */
    private Product fromString(String name, long categoryId) {
        Product product = new Product();
        product.setName(name);
        product.setCategoryId(categoryId);
        return product;
    }
}
