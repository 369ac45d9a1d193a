/*
 * Defines the table names, content URIs and column layouts for a SQLite-backed content provider,
 * and builds the CREATE TABLE statements from them. Each table enum pairs a column name with its
 * SQL type, and every create-query method walks values() in declaration order, so the order of the
 * enum constants becomes the column order. URIs are formed from an authority read from a string
 * resource plus one path segment equal to a table name, so the same constant serves as both the
 * SQL table name and the URI path. The item and clipping queries end with a foreign key clause,
 * while the other queries strip the trailing comma left by the column loop.
 */
package com.taltatia.shoppinglist.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taltatia.shoppinglist.R;

public class ShoppingListContract {

    /**
     * Table names are also the single path segment of each content URI and the paths the provider
     * registers with its UriMatcher, so renaming one changes both the stored table and the URI
     * clients must use.
     */
    public static final String TABLE_SHOPPING_LIST_GROUP = "shoppingListGroup";
    public static final String TABLE_SHOPPING_LIST_ITEM = "shoppingListItem";

    public static final String TABLE_SHOPPING_LIST_CLIPPING = "shoppingListClipping";
    public static final String TABLE_CATEGORIES = "categories";
    public static final String TABLE_PRODUCT_LIST = "productList";
    public static final String TABLE_PARTICIPANTS = "participants";

    /**
     * Name of the table laid out by ShoppingListItemOld, used by the deprecated create query
     * below.
     */
    public static final String TABLE_SHOPPING_LIST_ITEM_OLD = "shoppingListTable";

    /**
     * Get the content authority from the string resources.
     *
     * @param context Application context
     * @return the content authority
     */
    static String getContentAuthority(Context context) {
        // The authority is read from resources on every call, so the URIs built here and the paths
        // matched by the provider come from the same string.
        return context.getString(R.string.provider_shoppinglist);
    }

    private static Uri getBaseContentUri(Context context) {
        return Uri.parse("content://" + getContentAuthority(context));
    }

    public static Uri getShoppingListDetailUri(Context context) {
        return getBaseContentUri(context).buildUpon().appendPath(TABLE_SHOPPING_LIST_ITEM).build();
    }

    public static Uri getShoppingListGroupUri(Context context) {
        // Each URI getter below follows the same pattern with its own table name as the path
        // segment.
        return getBaseContentUri(context).buildUpon().appendPath(TABLE_SHOPPING_LIST_GROUP).build();
    }

    public static Uri getShoppingListClippingUri(Context context) {
        return getBaseContentUri(context).buildUpon().appendPath(TABLE_SHOPPING_LIST_CLIPPING).build();
    }

    public static Uri getCategoriesUri(Context context) {
        return getBaseContentUri(context).buildUpon().appendPath(TABLE_CATEGORIES).build();
    }

    public static Uri getProductListUri(Context context) {
        return getBaseContentUri(context).buildUpon().appendPath(TABLE_PRODUCT_LIST).build();
    }

    public static Uri getParticipantsUri(Context context) {
        return getBaseContentUri(context).buildUpon().appendPath(TABLE_PARTICIPANTS).build();
    }

    /**
     * This enum holds the table structure for the shopping list detail item table.
     * The first column always need to be the ID column.
     */
    public enum ShoppingListItemTable {
        /**
         * BaseColumns._ID declared INTEGER PRIMARY KEY becomes an alias for the SQLite rowid, so
         * the row id returned by an insert equals this column's value.
         */
        ID(BaseColumns._ID, "INTEGER PRIMARY KEY"),
        TITLE("title", "VARCHAR(255)"),
        LIST_POSITION("listPosition", "INTEGER"),
        QUANTITY("quantity", "VARCHAR(255)"),
        /**
         * The create query turns this column into a foreign key referencing the group table's ID
         * column.
         */
        GROUP_ID("groupId", "INTEGER"),
        IS_CHECKED("isChecked", "INTEGER"),
        STATE_CHANGED("stateChanged", "INTEGER"),
        /**
         * Column order in the created table follows the order of these constants, so a new column
         * added here appears at the position it is declared.
         */
        CATEGORY_ID("categoryId", "INTEGER");

        /**
         * Column name and SQL type are fixed per constant and read back by the create-query loops.
         */
        private final String mColumnName;
        private final String mType;

        ShoppingListItemTable(String columnName, String type) {
            mColumnName = columnName;
            mType = type;
        }

        public final String getColumnName() {
            return mColumnName;
        }

        public final String getType() {
            return mType;
        }
    }

    /**
     * This enum holds the table structure for the shopping list group table.
     * The first column always need to be the ID columns.
     */
    public enum ShoppingListGroupTable {
        /**
         * Unlike the item and clipping tables, the group table's create query adds no foreign key.
         */
        ID(BaseColumns._ID, "INTEGER PRIMARY KEY"),
        TITLE("title", "VARCHAR(255)"),
        LIST_POSITION("listPosition", "INTEGER"),

        /**
         * Store the foreign server id.
         */
        FOREIGN_ID("foreignId", "INTEGER"),

        /**
         * Store the list foreign token for this list.
         */
        FOREIGN_TOKEN("foreignToken", "VARCHAR(255)"),

        /**
         * Store the count of associated offers into the direct associated group column.
         */
        OFFERS_COUNT("offersCount", "INTEGER"),

        /**
         * Store the Cognito identity id of the authenticated user.
         */
        AUTH_COGNITO_ID("authenticatedCognitoId", "VARCHAR(255)"),

        /**
         * Store the last sync date.
         */
        LAST_SYNC("lastSync", "INTEGER");

        private final String mColumnName;
        private final String mType;

        ShoppingListGroupTable(String columnName, String type) {
            mColumnName = columnName;
            mType = type;
        }

        public final String getColumnName() {
            return mColumnName;
        }

        public final String getType() {
            return mType;
        }

    }

    /**
     * This enum holds the table structure for the clippings of a shopping list item
     * The first column should always be the ID column
     */
    public enum ClippingTable {
        ID(BaseColumns._ID, "INTEGER PRIMARY KEY"),
        BROCHURE_ID("brochureId", "INTEGER"),
        /**
         * The four corner values are declared NUMERIC, which gives them numeric affinity in
         * SQLite.
         */
        TOP_LEFT_X_POSITION("top_x", "NUMERIC"),
        TOP_LEFT_Y_POSITION("top_y", "NUMERIC"),
        BOTTOM_RIGHT_X_POSITION("bottom_x", "NUMERIC"),
        BOTTOM_RIGHT_Y_POSITION("bottom_y", "NUMERIC"),
        PAGE_NR("pageNr", "INTEGER"),
        /**
         * DATE is not a SQLite storage class; by SQLite's affinity rules a column declared DATE
         * gets NUMERIC affinity.
         */
        BROCHURE_EXPIRE_DATE("brochureExpireDate", "DATE"),
        PUBLISHER_NAME("publisherName", "VARCHAR(255)"),
        RETAILER_LOGO_URL("retailerLogoUrl", "VARCHAR(255)"),
        /**
         * The clipping create query makes this column a foreign key to the item table's ID column.
         */
        SHOPPING_LIST_ITEM_ID("shoppingListItemId", "INTEGER");

        private final String mColumnName;
        private final String mType;

        ClippingTable(String columnName, String type) {
            mColumnName = columnName;
            mType = type;
        }

        public final String getColumnName() {
            return mColumnName;
        }

        public final String getType() {
            return mType;
        }
    }

    /**
     * This enum holds the table structure for storing the categories.
     * The first column needs to be the ID column.
     */
    public enum CategoriesTable {
        ID(BaseColumns._ID, "INTEGER PRIMARY KEY"),
        NAME("name", "VARCHAR(255)"),
        /**
         * BOOLEAN is stored with NUMERIC affinity under SQLite's type rules; SQLite has no
         * separate boolean storage class.
         */
        IS_USER("isUser", "BOOLEAN"),
        COLOR("color", "VARCHAR(255)");

        private final String columnName;
        private final String type;

        CategoriesTable(String columnName, String type) {
            this.columnName = columnName;
            this.type = type;
        }

        public final String getColumnName() {
            return columnName;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * This enum holds the table structure for storing the product list.
     * The first column needs to be the ID column.
     */
    public enum ProductListTable {
        ID(BaseColumns._ID, "INTEGER PRIMARY KEY"),

        NAME("name", "VARCHAR(255)"),
        IS_USER("isUser", "BOOLEAN"),
        USE_COUNT("useCount", "INTEGER"),
        CATEGORY_ID("categoryId", "INTEGER"),
        IS_SYSTEM_SUGGESTION("isSystemSuggestion", "BOOLEAN");

        private final String columnName;
        private final String type;

        ProductListTable(String columnName, String type) {
            this.columnName = columnName;
            this.type = type;
        }

        public final String getColumnName() {
            return columnName;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * This enum holds the table structure for storing the participants.
     * The first column needs to be the ID column.
     */
    public enum ParticipantsTable {
        ID(BaseColumns._ID, "INTEGER PRIMARY KEY"),
        LIST_FOREIGN_ID("listId", "INTEGER"),
        NAME("name", "VARCHAR(255)"),
        PHOTO_URL("photoUrl", "INTEGER");

        private final String columnName;
        private final String type;

        ParticipantsTable(String columnName, String type) {
            this.columnName = columnName;
            this.type = type;
        }

        public final String getColumnName() {
            return columnName;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * Deprecated table structure.
     */
    public enum ShoppingListItemOld {
        /**
         * Layout of the table named by TABLE_SHOPPING_LIST_ITEM_OLD, built only by the deprecated
         * create query.
         */
        ID(BaseColumns._ID, "INTEGER PRIMARY KEY"),
        TITLE("title", "VARCHAR(255)"),
        LIST_POSITION("listPosition", "INTEGER"),
        PUBLISHER_NAME("publisherName", "VARCHAR(255)"),
        RETAILER_LOGO_URL("retailerLogoUrl", "VARCHAR(255)"),
        BROCHURE_ID("brochureId", "INTEGER"),
        TOP_LEFT_X_POSITION("top_x", "NUMERIC"),
        TOP_LEFT_Y_POSITION("top_y", "NUMERIC"),
        BOTTOM_RIGHT_X_POSITION("bottom_x", "NUMERIC"),
        BOTTOM_RIGHT_Y_POSITION("bottom_y", "NUMERIC"),
        PAGE_NR("pageNr", "INTEGER"),
        BROCHURE_EXPIRE_DATE("brochureExpireDate", "DATE"),
        NOTIFICATION_DATE("notificationDate", "DATE"),
        PAGE_PREVIEW_IMAGE_URL("pagePreviewImageUrl", "VARCHAR(255)");

        private final String mColumnName;
        private final String mType;

        ShoppingListItemOld(String columnName, String type) {
            mColumnName = columnName;
            mType = type;
        }

        public final String getColumnName() {
            return mColumnName;
        }

        public final String getType() {
            return mType;
        }
    }

    /**
     * The column loop leaves a trailing comma that is consumed by the FOREIGN KEY clause appended
     * next, so, unlike the group query, no comma is deleted. The result reads "CREATE TABLE IF NOT
     * EXISTS shoppingListItem (_id INTEGER PRIMARY KEY,title VARCHAR(255),...,categoryId
     * INTEGER,FOREIGN KEY(groupId) REFERENCES shoppingListGroup (_id));".
     */
    public static String getCreateTableShoppingListItemQuery() {
        StringBuilder query = new StringBuilder();
        // IF NOT EXISTS makes the statement a no-op when the table is already present, so adding a
        // constant to an enum does not add the column to an existing table.
        query.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_SHOPPING_LIST_ITEM).append(" (");

        final ShoppingListItemTable[] items = ShoppingListItemTable.values();
        for (ShoppingListItemTable item : items) {
            query.append(item.getColumnName()).append(" ").append(item.getType()).append(",");
        }
        // SQLite expects table constraints after all column definitions, which is why the foreign
        // key follows the loop.
        query.append("FOREIGN KEY(").append(ShoppingListItemTable.GROUP_ID.getColumnName())
                .append(") REFERENCES ").append(TABLE_SHOPPING_LIST_GROUP).append(" (")
                .append(ShoppingListGroupTable.ID.getColumnName()).append(")");
        query.append(");");
        return query.toString();
    }

    /**
     * Built like the item query: the trailing comma from the loop is followed by a foreign key
     * from shoppingListItemId to the item table's _id.
     */
    public static String getCreateTableShoppingListClippingQuery() {
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_SHOPPING_LIST_CLIPPING).append(" (");

        final ClippingTable[] items = ClippingTable.values();
        for (ClippingTable item : items) {
            query.append(item.getColumnName()).append(" ").append(item.getType()).append(",");
        }

        // This foreign key references the item table, so the item table must exist for the
        // constraint to resolve.
        query.append("FOREIGN KEY(").append(ClippingTable.SHOPPING_LIST_ITEM_ID.getColumnName())
                .append(") REFERENCES ").append(TABLE_SHOPPING_LIST_ITEM).append(" (")
                .append(ShoppingListItemTable.ID.getColumnName()).append(")");

        query.append(");");
        return query.toString();
    }

    /**
     * Builds the group table with no constraints, removing the comma the loop leaves after the
     * last column.
     */
    public static String getCreateTableShoppingListGroupQuery() {
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_SHOPPING_LIST_GROUP).append(" (");
        for (ShoppingListGroupTable group : ShoppingListGroupTable.values()) {
            query.append(group.getColumnName()).append(" ").append(group.getType()).append(",");
        }
        // The last comma in the builder is always the one appended after the final column, because
        // it is the last character, so deleting it turns "...lastSync INTEGER," into "...lastSync
        // INTEGER" before ");" closes the statement.
        query.deleteCharAt(query.lastIndexOf(",")).append(");");
        return query.toString();
    }

    /**
     * @return query for creating {@link #TABLE_CATEGORIES}.
     */
    public static String getCreateTableCategoriesTableQuery() {
        // Same pattern as the group query: one "name type," per constant, then the trailing comma
        // is removed, giving "...color VARCHAR(255));".
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_CATEGORIES).append(" (");
        for (CategoriesTable group : CategoriesTable.values()) {
            query.append(group.getColumnName()).append(" ").append(group.getType()).append(",");
        }
        query.deleteCharAt(query.lastIndexOf(",")).append(");");
        return query.toString();
    }

    /**
     * @return query for creating {@link #TABLE_PRODUCT_LIST}.
     */
    public static String getCreateTableProductListTableQuery() {
        // Same pattern, ending with "...isSystemSuggestion BOOLEAN);".
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_PRODUCT_LIST).append(" (");
        for (ProductListTable group : ProductListTable.values()) {
            query.append(group.getColumnName()).append(" ").append(group.getType()).append(",");
        }
        query.deleteCharAt(query.lastIndexOf(",")).append(");");
        return query.toString();
    }

    /**
     * @return query for creating {@link #TABLE_PARTICIPANTS}.
     */
    public static String getCreateTableParticipantsTableQuery() {
        // Same pattern, ending with "...photoUrl INTEGER);".
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_PARTICIPANTS).append(" (");
        for (ParticipantsTable group : ParticipantsTable.values()) {
            query.append(group.getColumnName()).append(" ").append(group.getType()).append(",");
        }
        query.deleteCharAt(query.lastIndexOf(",")).append(");");
        return query.toString();
    }

    /**
     * @return the query for creating the deprecated {@link #TABLE_SHOPPING_LIST_ITEM_OLD}.
     */
    @Deprecated
    public static String getCreateTableSoppingListItemOldQuery() {
        // Same pattern for the deprecated layout, ending with "...pagePreviewImageUrl
        // VARCHAR(255));".
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_SHOPPING_LIST_ITEM_OLD).append(" (");
        for (ShoppingListItemOld item : ShoppingListItemOld.values()) {
            query.append(item.getColumnName()).append(" ").append(item.getType()).append(",");
        }
        query.deleteCharAt(query.lastIndexOf(",")).append(");");
        return query.toString();

    }

}
