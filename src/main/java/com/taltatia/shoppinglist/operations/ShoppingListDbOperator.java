/*
 * Stores and reads shopping-list groups, their items, item clippings, categories, products and
 * participants through content-provider URIs taken from ShoppingListContract. Reads query a URI
 * and turn each cursor row into a ContentValues map with a parse*Cursor helper, then into a model
 * object with a to* converter. Writes go the other way, through a toContentValues overload and an
 * insert, update or delete call. Group and item positions are kept as a running order: inserts,
 * moves and deletes first shift the neighbouring rows by one through applyVariationForGroup or
 * applyVariationForItem. Item reads also attach each item's unexpired clippings with one extra
 * query per item.
 */
package com.taltatia.shoppinglist.operations;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltatia.common.utils.DateHelper;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.model.Clipping;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.participants.Participant;
import com.taltatia.shoppinglist.provider.ShoppingListContract;
import com.taltatia.shoppinglist.provider.ShoppingListContract.CategoriesTable;
import com.taltatia.shoppinglist.provider.ShoppingListContract.ClippingTable;
import com.taltatia.shoppinglist.provider.ShoppingListContract.ParticipantsTable;
import com.taltatia.shoppinglist.provider.ShoppingListContract.ProductListTable;
import com.taltatia.shoppinglist.provider.ShoppingListContract.ShoppingListGroupTable;
import com.taltatia.shoppinglist.provider.ShoppingListContract.ShoppingListItemTable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each public method opens and closes its own cursors. Multi-step operations such as moves,
 * inserts and deletes issue separate provider calls one after another, and this class wraps them
 * in no batch or transaction.
 */
public class ShoppingListDbOperator implements ShoppingListOperations {
    /**
     * Returned by the last-position lookups when no row matches. Callers add one to it, so an
     * empty group or table yields a first position of 0.
     */
    private static final int POSITION_UNSPECIFIED = -1;

    /**
     * The only state the class holds; each call uses it for both the ContentResolver and the URIs
     * from ShoppingListContract.
     */
    private Context mContext;

    public ShoppingListDbOperator(Context context) {
        // to avoid leaks;
        mContext = context.getApplicationContext();
    }

    /**
     * Appends a new group after the current last one and returns the provider's URI for the new
     * row.
     */
    @Override
    public Uri insertGroup(String name, String authenticatedCognitoId) {
        // Highest stored group position, or -1 for an empty table. With groups at 0..3 the new
        // group gets 4, and the very first group gets 0.
        int lastPos = getLastGroupPosition();
        ContentValues values = new ContentValues(4);
        values.put(ShoppingListContract.ShoppingListGroupTable.TITLE.getColumnName(), name);
        values.put(ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName(), lastPos + 1);
        // Offer count, foreign id and last sync all start at zero for a group created here.
        values.put(ShoppingListContract.ShoppingListGroupTable.OFFERS_COUNT.getColumnName(), 0);
        values.put(ShoppingListContract.ShoppingListGroupTable.FOREIGN_ID.getColumnName(), 0);
        values.put(ShoppingListContract.ShoppingListGroupTable.LAST_SYNC.getColumnName(), 0);
        // With a null argument the column is left out of the values entirely, rather than written
        // as an explicit null.
        if (authenticatedCognitoId != null) {
            values.put(ShoppingListContract.ShoppingListGroupTable.AUTH_COGNITO_ID.getColumnName(), authenticatedCognitoId);
        }
        return mContext.getContentResolver().insert(ShoppingListContract.getShoppingListGroupUri(mContext), values);
    }

    /**
     * Inserts an item at a position chosen from its checked state and category, shifts the rows
     * below to make room, then inserts any clippings it carries under the new item id. The item's
     * position is set on the passed object as a side effect.
     */
    @Override
    public Uri insertItem(ShoppingListItem item) {
        // The group id must already be set; -1 marks an item not yet tied to a group.
        if (item.getGroupId() == -1L) {
            throw new IllegalArgumentException("before adding a detail item you have to assign a " +
                    "groupId to it ( maybe the one returned by insertGroup() )");
        }
        int position;
        // A checked item goes to the end: its position is the current item count of the group, so
        // with rows at 0..5 it gets 6.
        if (item.isChecked()) {
            position = getAllShoppingListItemsForGroup(item.getGroupId()).size();
        } else {
            // An unchecked item goes right after the last unchecked item of its category, or of
            // the whole group when no item has that category yet. With that last item at 4 it gets
            // 5, and with no unchecked items at all it gets -1 + 1 = 0.
            position = getLastNonCheckedItemPosition(item.getGroupId(), item.getCategoryId()) + 1;
        }
        // Every item in the group at or after the chosen position moves down by one before the
        // insert, so the new row does not share a position. With items at 5, 6 and 7 and a new
        // position of 5, they become 6, 7 and 8.
        incrementItemValueFrom(item.getGroupId(), position);
        item.setPosition(position);
        Uri result = mContext.getContentResolver().insert(ShoppingListContract.getShoppingListDetailUri(mContext), toContentValues(item));
        // Relies on the provider returning a URI whose last path segment is the numeric id of the
        // new row. That id links each clipping to the item.
        int shoppingListItemId = Integer.parseInt(result.getLastPathSegment());
        if (item.getClippings() != null && !item.getClippings().isEmpty()) {
            // Each clipping is given the new item id and inserted on its own. The results of these
            // inserts are not checked, and the returned URI is the item's.
            for (Clipping clipping : item.getClippings()) {
                clipping.setShoppingListItemId(shoppingListItemId);
                mContext.getContentResolver().insert(ShoppingListContract.getShoppingListClippingUri(mContext), toContentValues(clipping));
            }
        }
        return result;
    }

    /**
     * Inserts one clipping. Its item id must already be set, since -1 marks a clipping not yet
     * linked to an item.
     */
    @Override
    public Uri insertClipping(Clipping item) {
        if (item.getShoppingListItemId() == -1L) {
            throw new IllegalArgumentException("before adding a detail item you have to assign its corrresponding" +
                    "shoppingListItemId to it.");
        }
        return mContext.getContentResolver().insert(ShoppingListContract.getShoppingListClippingUri(mContext), toContentValues(item));
    }

    /**
     * Moves a group to newPosition by shifting every group in the inclusive range between the old
     * and new positions one step toward the old slot, then writing the new position. Moving from 1
     * to 3 turns positions 1, 2, 3 into 0, 1, 2 (the moved group included), and the moved group is
     * then set to 3. Moving from 3 to 1 turns 1, 2, 3 into 2, 3, 4, and the moved group is then
     * set to 1.
     */
    @Override
    public boolean moveGroup(ShoppingListGroup item, int newPosition) {
        if (item.getPosition() < newPosition) {
            decrementGroupValueInRange(item.getPosition(), newPosition);
        } else if (item.getPosition() > newPosition) {
            incrementGroupValueInRange(item.getPosition(), newPosition);
        }
        // Runs after the shift, so it overwrites the shifted value the moved group itself
        // received. Because the ID key is present, updateGroupItem changes only this row.
        final ContentValues values = new ContentValues(2);
        values.put(ShoppingListContract.ShoppingListGroupTable.ID.getColumnName(), item.getId());
        values.put(ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName(), newPosition);
        return updateGroupItem(values);
    }

    /**
     * Same scheme as moveGroup, but the shift covers only items of this item's group. Moving from
     * 2 to 5 decrements positions 2..5 and then sets the item to 5; moving from 5 to 2 increments
     * 2..5 and then sets it to 2.
     */
    @Override
    public boolean moveItem(ShoppingListItem item, int newPosition) {
        if (item.getPosition() < newPosition) {
            decrementItemValueInRange(item.getGroupId(), item.getPosition(), newPosition);
        } else if (item.getPosition() > newPosition) {
            incrementItemValueInRange(item.getGroupId(), item.getPosition(), newPosition);
        }
        // The ID key restricts the update to this item. Without it, updateDetailItem would write
        // the position to every item row.
        final ContentValues values = new ContentValues(3);
        values.put(ShoppingListContract.ShoppingListItemTable.ID.getColumnName(), item.getId());
        values.put(ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName(), newPosition);
        return updateDetailItem(values);
    }

    /**
     * Writes every group field from the model. When the group's id is -1, no ID key is put, and
     * updateGroupItem then applies the values to all group rows.
     */
    @Override
    public boolean updateGroup(ShoppingListGroup item) {
        return updateGroupItem(toContentValues(item));
    }

    /**
     * Updates each clipping by its own id first and the item row last. The returned flag reflects
     * only the item update; the clipping results are discarded.
     */
    @Override
    public boolean updateClippingsAndDetails(ShoppingListItem item) {
        if (item.getClippings() != null && !item.getClippings().isEmpty()) {
            for (Clipping clipping : item.getClippings()) {
                updateClippingItem(toContentValues(clipping));
            }
        }
        return updateDetailItem(toContentValues(item));
    }

    /**
     * Updates one clipping row, matched by its id when the id is not -1.
     */
    @Override
    public boolean updateClipping(Clipping updatedClipping) {
        return updateClippingItem(toContentValues(updatedClipping));
    }

    /**
     * Removes a group and, only if that delete reports a row, every item row of that group.
     * Clipping rows are not touched here.
     */
    @Override
    public boolean deleteGroup(ShoppingListGroup item) {
        boolean success = true;
        // Groups at or after this position move up by one first. The range includes the group
        // itself, whose row is deleted next. With groups at 0..4, deleting the one at 2 leaves
        // positions 0, 1, 2, 3.
        decrementGroupValueFrom(item.getPosition());
        String where = ShoppingListContract.ShoppingListGroupTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(item.getId())};
        // Matches by id only; the position used above comes from the passed object, not from the
        // stored row.
        int rows = mContext.getContentResolver().delete(ShoppingListContract.getShoppingListGroupUri(mContext), where, selectionArgs);
        if (rows <= 0) {
            success = false;
        }
        if (success) {
            deleteAllItemsForGroup(item.getId());
        }
        return success;
    }

    /**
     * Closes the gap left by the item within its group, deletes the clippings attached to the
     * passed object, then deletes the item row. Only the last delete decides the returned flag.
     */
    @Override
    public boolean deleteItem(ShoppingListItem item) {
        boolean success = true;
        // Items of the same group at or after this position move up by one. With items at 0..3,
        // deleting 1 turns 1, 2, 3 into 0, 1, 2 before the row at 0 is removed by id.
        decrementItemValueFrom(item.getGroupId(), item.getPosition());
        String where = ShoppingListContract.ShoppingListItemTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(item.getId())};
        // Only the clippings held by this object are deleted. Objects loaded through the read
        // methods here hold just unexpired clippings.
        if (item.getClippings() != null && !item.getClippings().isEmpty()) {
            for (Clipping clipping : item.getClippings()) {
                deleteClipping(clipping);
            }
        }
        int rows = mContext.getContentResolver().delete(ShoppingListContract.getShoppingListDetailUri(mContext), where, selectionArgs);
        if (rows <= 0) {
            success = false;
        }
        return success;
    }

    @Override
    public boolean deleteClipping(Clipping item) {
        String where = ShoppingListContract.ClippingTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(item.getId())};
        // True when at least one row was deleted; an id with no row yields false.
        int rows = mContext.getContentResolver().delete(ShoppingListContract.getShoppingListClippingUri(mContext), where, selectionArgs);
        return rows > 0;
    }

    /**
     * The three clear methods delete every row behind their URI. They return false when the table
     * was already empty, even though nothing failed.
     */
    @Override
    public boolean clearGroup() {
        return clearTable(ShoppingListContract.getShoppingListGroupUri(mContext));
    }

    @Override
    public boolean clearItems() {
        return clearTable(ShoppingListContract.getShoppingListDetailUri(mContext));
    }

    @Override
    public boolean clearClippings() {
        return clearTable(ShoppingListContract.getShoppingListClippingUri(mContext));
    }

    /**
     * Sets only the checked flag and the state-change time on the row matched by the item's id;
     * the item's position is left unchanged.
     */
    @Override
    public boolean setItemChecked(ShoppingListItem item) {
        final ContentValues values = new ContentValues(2);
        values.put(ShoppingListContract.ShoppingListItemTable.ID.getColumnName(), item.getId());
        values.put(ShoppingListContract.ShoppingListItemTable.IS_CHECKED.getColumnName(), true);
        values.put(ShoppingListContract.ShoppingListItemTable.STATE_CHANGED.getColumnName(), item.getLastStateChanged());
        return updateDetailItem(values);
    }

    /**
     * Mirror of setItemChecked with the flag set to false; the position is again left untouched.
     */
    @Override
    public boolean setItemUnchecked(ShoppingListItem item) {
        final ContentValues values = new ContentValues(2);
        values.put(ShoppingListContract.ShoppingListItemTable.ID.getColumnName(), item.getId());
        values.put(ShoppingListContract.ShoppingListItemTable.IS_CHECKED.getColumnName(), false);
        values.put(ShoppingListContract.ShoppingListItemTable.STATE_CHANGED.getColumnName(), item.getLastStateChanged());
        return updateDetailItem(values);
    }

    /**
     * Returns all groups ordered by position. A null cursor yields an empty list, and the cursor
     * is closed only after every row has been parsed.
     */
    @Override
    public List<ShoppingListGroup> getAllShoppingListGroups() {
        final String sortOrder = ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName() + " ASC";
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getShoppingListGroupUri(mContext), null, null, null, sortOrder);
        final List<ContentValues> contentValuesList = parseGroupCursor(result);
        final List<ShoppingListGroup> shoppingListGroupList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            ShoppingListGroup group = toShoppingListGroup(cv);
            shoppingListGroupList.add(group);
        }
        if (result != null) {
            result.close();
        }
        return shoppingListGroupList;
    }

    /**
     * Exact title match. With no sort order, duplicates come back in whatever order the provider
     * returns, and only the first is kept; with no match the result is null.
     */
    @Override
    public ShoppingListGroup getShoppingListGroupByName(String name) {
        ShoppingListGroup group = null;
        String selection = ShoppingListContract.ShoppingListGroupTable.TITLE.getColumnName() + "= ?";
        String[] selectionArgs = {name};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getShoppingListGroupUri(mContext), null, selection, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseGroupCursor(result);
        final List<ShoppingListGroup> shoppingListGroupList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            ShoppingListGroup listGroup = toShoppingListGroup(cv);
            shoppingListGroupList.add(listGroup);
        }
        if (result != null) {
            result.close();
        }
        return shoppingListGroupList.size() != 0 ? shoppingListGroupList.get(0) : group;
    }

    /**
     * Null when no group has this id; firstGroupFromCursor closes the cursor.
     */
    @Override
    public ShoppingListGroup getShoppingListGroupById(long groupId) {
        final Cursor cursor = getListGroupByIdCursor(groupId);
        return firstGroupFromCursor(cursor);
    }

    /**
     * Items of one group in position order, each with its unexpired clippings. Every item costs
     * one extra clipping query, so a group of 20 items makes 21 queries.
     */
    @Override
    public List<ShoppingListItem> getAllShoppingListItemsForGroup(long groupId) {
        String where = ShoppingListContract.ShoppingListItemTable.GROUP_ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(groupId)};
        final String sortOrder = ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName() + " ASC";
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getShoppingListDetailUri(mContext), null, where, selectionArgs, sortOrder);
        final List<ContentValues> contentValuesList = parseItemCursor(result);
        final List<ShoppingListItem> shoppingListDetailList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            ShoppingListItem detail = toShoppingListItem(cv);
            detail.setClippings(getValidClippingsForItem(detail.getId()));
            shoppingListDetailList.add(detail);
        }
        if (result != null) {
            result.close();
        }
        return shoppingListDetailList;
    }

    /**
     * Same query and clipping lookup as getAllShoppingListItemsForGroup, but the results go into a
     * HashSet, so the position order from the sort is not kept.
     */
    @Override
    public Set<ShoppingListItem> getAllItemsForGroup(long groupId) {
        String where = ShoppingListContract.ShoppingListItemTable.GROUP_ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(groupId)};
        final String sortOrder = ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName() + " ASC";
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getShoppingListDetailUri(mContext), null, where, selectionArgs, sortOrder);
        final List<ContentValues> contentValuesList = parseItemCursor(result);
        final Set<ShoppingListItem> shoppingListDetailList = new HashSet<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            ShoppingListItem detail = toShoppingListItem(cv);
            detail.setClippings(getValidClippingsForItem(detail.getId()));
            shoppingListDetailList.add(detail);
        }
        if (result != null) {
            result.close();
        }
        return shoppingListDetailList;
    }

    /**
     * Returns the clipping with this id, or null when the cursor is null or empty. Only the first
     * parsed row is used.
     */
    @Override
    public Clipping getClipping(Long clippingId) {
        String where = ShoppingListContract.ClippingTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(clippingId)};
        Cursor result = mContext.getContentResolver().query(ShoppingListContract.getShoppingListClippingUri(mContext), null, where, selectionArgs, null);
        Clipping clipping = result != null && result.getCount() > 0 ? toClipping(parseClippingCursor(result).get(0)) : null;
        if (result != null) {
            result.close();
        }
        return clipping;
    }

    /**
     * Clippings for one item whose expire date is today or later. The date is compared as the text
     * produced by the same DateHelper format used when clippings are written. A clipping stored
     * without an expire date has a NULL column, which fails the >= test in SQL, so such clippings
     * are never returned.
     */
    @Override
    public List<Clipping> getValidClippingsForItem(long shoppingListItemId) {
        String where = ShoppingListContract.ClippingTable.SHOPPING_LIST_ITEM_ID.getColumnName() + " = ?  AND " +
                ShoppingListContract.ClippingTable.BROCHURE_EXPIRE_DATE.getColumnName() + " >= ?";
        // Today's date is taken once, when the call is made.
        String[] selectionArgs = {String.valueOf(shoppingListItemId), DateHelper.dateDbFormat().format(new Date())};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getShoppingListClippingUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseClippingCursor(result);
        final List<Clipping> clippingList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            Clipping detail = toClipping(cv);
            clippingList.add(detail);
        }
        if (result != null) {
            result.close();
        }
        return clippingList;
    }

    /**
     * The -1 category makes the category filter apply only when the group holds an item with
     * category id -1; otherwise the whole group is searched.
     */
    @Override
    public int getLastNonCheckedItemPosition(long groupId) {
        return getLastNonCheckedItemPosition(groupId, -1);
    }

    @Override
    public int getLastCheckedItemPosition(long groupId) {
        return getLastCheckedItemPosition(groupId, -1);
    }

    /**
     * Highest position among unchecked items of the group, narrowed to the given category when the
     * group already contains an item of it. Returns -1 when nothing matches. Example: unchecked
     * items at 0, 1 and 4, with only the one at 1 in category 7: for category 7 the result is 1,
     * and for a category absent from the group it is 4.
     */
    @Override
    public int getLastNonCheckedItemPosition(long groupId, long categoryId) {
        String[] projection = {ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName()};
        String where = ShoppingListContract.ShoppingListItemTable.IS_CHECKED.getColumnName() + " = ? AND " + ShoppingListContract.ShoppingListItemTable.GROUP_ID.getColumnName() + " = ?";
        String[] selectionArgs;
        // This check loads the whole group, clippings included, before the position query runs.
        if (containsShoppingListItemForCategory(groupId, categoryId)) {
            where += " AND " + ShoppingListContract.ShoppingListItemTable.CATEGORY_ID.getColumnName() + " = ?";
            // The literal 0 selects unchecked rows, matching the flag as it is read back as an
            // int.
            selectionArgs = new String[]{"0", String.valueOf(groupId), String.valueOf(categoryId)};
        }else{
            selectionArgs = new String[]{"0", String.valueOf(groupId)};
        }
        // Descending order puts the highest position in the first row, which is the only row read.
        final Cursor cursor = mContext.getContentResolver().query(ShoppingListContract.getShoppingListDetailUri(mContext), projection, where, selectionArgs,
                ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName() + " DESC");

        int position = POSITION_UNSPECIFIED;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            position = cursor.getInt(0);
        }

        if (cursor != null) {
            cursor.close();
        }

        return position;
    }

    /**
     * Mirror of the unchecked lookup using the literal 1 for checked rows. It returns -1 when the
     * group has no checked item, or no checked item in the matched category.
     */
    @Override
    public int getLastCheckedItemPosition(long groupId, long categoryId) {
        String[] projection = {ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName()};
        String where = ShoppingListContract.ShoppingListItemTable.IS_CHECKED.getColumnName() + " = ? AND " + ShoppingListContract.ShoppingListItemTable.GROUP_ID.getColumnName() + " = ?";
        String[] selectionArgs;
        if (containsShoppingListItemForCategory(groupId, categoryId)) {
            where += " AND " + ShoppingListContract.ShoppingListItemTable.CATEGORY_ID.getColumnName() + " = ?";
            selectionArgs = new String[]{"1", String.valueOf(groupId), String.valueOf(categoryId)};
        }else{
            selectionArgs = new String[]{"1", String.valueOf(groupId)};
        }
        final Cursor cursor = mContext.getContentResolver().query(ShoppingListContract.getShoppingListDetailUri(mContext), projection, where, selectionArgs,
                ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName() + " DESC");

        int position = POSITION_UNSPECIFIED;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            position = cursor.getInt(0);
        }

        if (cursor != null) {
            cursor.close();
        }

        return position;
    }

    /**
     * Loads one item with its unexpired clippings. It expects the row to exist: with no match the
     * parsed list is empty and get(0) throws IndexOutOfBoundsException.
     */
    @Override
    public ShoppingListItem getShoppingListItemDetails(long shoppingListItemId) {
        String where = ShoppingListContract.ShoppingListItemTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(shoppingListItemId)};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getShoppingListDetailUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValues = parseItemCursor(result);
        ShoppingListItem shoppingListItem = toShoppingListItem(contentValues.get(0));
        // Clippings are looked up by the argument id, not by the id read from the row.
        shoppingListItem.setClippings(getValidClippingsForItem(shoppingListItemId));
        if (result != null) {
            result.close();
        }
        return shoppingListItem;
    }

    /**
     * Every item of every group, sorted by position alone. Positions count within each group, so
     * items from different groups that share a position end up next to each other.
     */
    @Override
    public List<ShoppingListItem> getAllShoppingListItems() {
        final String sortOrder = ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName() + " ASC";
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getShoppingListDetailUri(mContext), null, null, null, sortOrder);
        final List<ContentValues> contentValuesList = parseItemCursor(result);
        final List<ShoppingListItem> shoppingListDetailList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            ShoppingListItem detail = toShoppingListItem(cv);
            detail.setClippings(getValidClippingsForItem(detail.getId()));
            shoppingListDetailList.add(detail);
        }
        if (result != null) {
            result.close();
        }
        return shoppingListDetailList;
    }

    /**
     * Deletes clippings whose expire date text is before today's and returns how many rows went.
     * Rows with a NULL date fail the < test and stay.
     */
    @Override
    public int deleteExpiredClippings() {
        String where = ShoppingListContract.ClippingTable.BROCHURE_EXPIRE_DATE.getColumnName() + " < ?";
        String[] selectionArgs = {DateHelper.dateDbFormat().format(new Date())};
        return mContext.getContentResolver().delete(ShoppingListContract.getShoppingListClippingUri(mContext), where, selectionArgs);
    }

    /**
     * When the category id is -1 the ID key is left out, so the provider assigns the id; the
     * returned URI refers to the new row.
     */
    @Override
    public Uri insertCategory(Category category) {
        return mContext.getContentResolver().insert(ShoppingListContract.getCategoriesUri(mContext), toContentValues(category));
    }

    /**
     * Same as insertCategory: an id of -1 lets the provider assign the id. The boolean flags go in
     * as 1 or 0.
     */
    @Override
    public Uri insertProduct(Product product) {
        return mContext.getContentResolver().insert(ShoppingListContract.getProductListUri(mContext), toContentValues(product));
    }

    /**
     * All categories in whatever order the provider returns, since no sort order is given.
     */
    @Override
    public List<Category> getAllCategories() {
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getCategoriesUri(mContext), null, null, null, null);
        final List<ContentValues> contentValuesList = parseCategoriesCursor(result);
        final List<Category> categoryList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            Category category = toCategory(cv);
            categoryList.add(category);
        }
        if (result != null) {
            result.close();
        }
        return categoryList;
    }

    @Override
    public List<Product> getAllProducts() {
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getProductListUri(mContext), null, null, null, null);
        final List<ContentValues> contentValuesList = parseProductCursor(result);
        final List<Product> productList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            Product product = toProduct(cv);
            productList.add(product);
        }
        if (result != null) {
            result.close();
        }
        return productList;
    }

    /**
     * Products used at least once, most-used first; products with equal counts keep provider
     * order.
     */
    @Override
    public List<Product> getAlreadyUsedProducts() {
        String selection = ShoppingListContract.ProductListTable.USE_COUNT.getColumnName() + " > 0";
        String orderBy = ShoppingListContract.ProductListTable.USE_COUNT.getColumnName() + " DESC";
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getProductListUri(mContext), null, selection, null, orderBy);
        final List<ContentValues> contentValuesList = parseProductCursor(result);
        final List<Product> productList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            Product product = toProduct(cv);
            productList.add(product);
        }
        if (result != null) {
            result.close();
        }
        return productList;
    }

    /**
     * Products flagged as system suggestions (stored as 1), sorted by name.
     */
    @Override
    public List<Product> getSystemSuggestions() {
        String selection = ShoppingListContract.ProductListTable.IS_SYSTEM_SUGGESTION.getColumnName() + " = 1";
        String orderBy = ShoppingListContract.ProductListTable.NAME.getColumnName() + " ASC";
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getProductListUri(mContext), null, selection, null, orderBy);
        final List<ContentValues> contentValuesList = parseProductCursor(result);
        final List<Product> productList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            Product product = toProduct(cv);
            productList.add(product);
        }
        if (result != null) {
            result.close();
        }
        return productList;
    }

    /**
     * Prefix match on the name, ordered by use count (highest first), then by shorter name, then
     * alphabetically. For "Mi", a used "Milk" comes before an unused "Mint", and an unused "Mint"
     * comes before an unused "Mince pie". Percent and underscore characters inside name act as
     * LIKE wildcards.
     */
    @Override
    public List<Product> getProductsByName(String name) {
        String selection = ShoppingListContract.ProductListTable.NAME.getColumnName() + " LIKE ?";
        String[] selectionArgs = {name + "%"};
        String orderBy = ShoppingListContract.ProductListTable.USE_COUNT.getColumnName() + " DESC, length(" +
                ShoppingListContract.ProductListTable.NAME.getColumnName() + ") ASC, " + ShoppingListContract.ProductListTable.NAME.getColumnName() + " ASC";
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getProductListUri(mContext), null, selection, selectionArgs, orderBy);
        final List<ContentValues> contentValuesList = parseProductCursor(result);
        final List<Product> productList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            Product product = toProduct(cv);
            productList.add(product);
        }
        if (result != null) {
            result.close();
        }
        return productList;
    }

    /**
     * Products whose category id equals the category's id; the order is left to the provider.
     */
    @Override
    public List<Product> getAllProductsForCategory(Category category) {
        String where = ShoppingListContract.ProductListTable.CATEGORY_ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(category.getId())};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getProductListUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseProductCursor(result);
        final List<Product> productList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            Product product = toProduct(cv);
            productList.add(product);
        }
        if (result != null) {
            result.close();
        }
        return productList;
    }

    /**
     * Looks a product up by name within one category, comparing both sides with upper() so case
     * does not matter. A product is returned only when exactly one row matches; none or several
     * matches give null.
     */
    @Override
    public Product getProductForCategoryById(String productName, long categoryId) {
        String where = ShoppingListContract.ProductListTable.CATEGORY_ID.getColumnName() + " = ? AND " +
                "upper(" + ShoppingListContract.ProductListTable.NAME.getColumnName() + ") = upper(?)";
        String[] selectionArgs = {String.valueOf(categoryId), String.valueOf(productName)};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getProductListUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseProductCursor(result);
        Product product = null;
        if (contentValuesList.size() == 1) {
            product = toProduct(contentValuesList.get(0));
        }
        if (result != null) {
            result.close();
        }
        return product;
    }

    /**
     * Rewrites all product columns of the row with this product's id. The two flags go in as Java
     * booleans here, whereas toContentValues writes them as 1 or 0.
     */
    @Override
    public boolean updateProduct(Product product) {
        final ContentValues values = new ContentValues();
        values.put(ShoppingListContract.ProductListTable.ID.getColumnName(), product.getId());
        values.put(ShoppingListContract.ProductListTable.NAME.getColumnName(), product.getName());
        values.put(ShoppingListContract.ProductListTable.IS_USER.getColumnName(), product.isUser());
        values.put(ShoppingListContract.ProductListTable.IS_SYSTEM_SUGGESTION.getColumnName(), product.isSystemSuggestion());
        values.put(ShoppingListContract.ProductListTable.USE_COUNT.getColumnName(), product.getUseCount());
        values.put(ShoppingListContract.ProductListTable.CATEGORY_ID.getColumnName(), product.getCategoryId());
        String where = ShoppingListContract.ProductListTable.ID.getColumnName() + " = ?";
        // The id is read back from the values as a string to fill the selection argument.
        String[] selectionArgs = {values.getAsString(ShoppingListContract.ProductListTable.ID.getColumnName())};
        int rows = mContext.getContentResolver().update(ShoppingListContract.getProductListUri(mContext), values, where, selectionArgs);
        return rows > 0;
    }

    /**
     * Returns the category only when exactly one row has this id, and null otherwise.
     */
    @Override
    public Category getCategoryById(long categoryId) {
        String where = ShoppingListContract.CategoriesTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(categoryId)};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getCategoriesUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseCategoriesCursor(result);
        Category category = null;
        if (contentValuesList.size() == 1) {
            category = toCategory(contentValuesList.get(0));
        }
        if (result != null) {
            result.close();
        }
        return category;
    }

    /**
     * Case-insensitive match: the column is lowered in SQL and the argument is lowered in Java.
     * Duplicate names make the result null, because exactly one row is required.
     */
    @Override
    public Category getCategoryByName(String categoryName) {
        String where = "lower(" + ShoppingListContract.CategoriesTable.NAME.getColumnName() + ") = ?";
        String[] selectionArgs = {String.valueOf(categoryName.toLowerCase())};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getCategoriesUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseCategoriesCursor(result);
        Category category = null;
        if (contentValuesList.size() == 1) {
            category = toCategory(contentValuesList.get(0));
        }
        if (result != null) {
            result.close();
        }
        return category;
    }

    /**
     * Name is compared case-insensitively, while the colour must match exactly. Exactly one
     * matching row is required, or the result is null.
     */
    @Override
    public Category getCategoryByNameAndColor(String name, String color) {
        String where = "lower(" + ShoppingListContract.CategoriesTable.NAME.getColumnName() + ") = ? AND " +
                ShoppingListContract.CategoriesTable.COLOR.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(name.toLowerCase()), String.valueOf(color)};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getCategoriesUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseCategoriesCursor(result);
        Category category = null;
        if (contentValuesList.size() == 1) {
            category = toCategory(contentValuesList.get(0));
        }
        if (result != null) {
            result.close();
        }
        return category;
    }

    /**
     * Removes only the category row; products that carry its id are not touched here.
     */
    @Override
    public boolean deleteCategory(Category category) {
        String where = ShoppingListContract.CategoriesTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(category.getId())};
        final int rows = mContext.getContentResolver().delete(ShoppingListContract.getCategoriesUri(mContext), where, selectionArgs);
        return rows > 0;
    }

    /**
     * True when a product row with this id was deleted.
     */
    @Override
    public boolean deleteProduct(long productId) {
        String where = ShoppingListContract.ProductListTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(productId)};
        final int rows = mContext.getContentResolver().delete(ShoppingListContract.getProductListUri(mContext), where, selectionArgs);
        return rows > 0;
    }

    @Override
    public boolean clearCategories() {
        return clearTable(ShoppingListContract.getCategoriesUri(mContext));
    }

    @Override
    public boolean clearProductList() {
        return clearTable(ShoppingListContract.getProductListUri(mContext));
    }

    /**
     * Reads the current count and writes count + 1 in two separate provider calls. For an unknown
     * id the read gives 0, the write of 1 matches no row, and the method returns false.
     */
    @Override
    public boolean increaseProductUseCount(long productId) {
        int useCount = getUseCountForProductById(productId);
        final ContentValues values = new ContentValues();
        values.put(ShoppingListContract.ProductListTable.ID.getColumnName(), productId);
        values.put(ShoppingListContract.ProductListTable.USE_COUNT.getColumnName(), useCount + 1);
        String where = ShoppingListContract.ProductListTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {values.getAsString(ShoppingListContract.ProductListTable.ID.getColumnName())};
        int rows = mContext.getContentResolver().update(ShoppingListContract.getProductListUri(mContext), values, where, selectionArgs);
        return rows > 0;
    }

    /**
     * Returns 0 both for a product that has never been used and for an id with no single matching
     * row.
     */
    @Override
    public int getUseCountForProductById(long productId) {
        String where = ShoppingListContract.ProductListTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(productId)};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getProductListUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseProductCursor(result);
        Product product = null;
        if (contentValuesList.size() == 1) {
            product = toProduct(contentValuesList.get(0));
        }
        if (result != null) {
            result.close();
        }
        return product != null ? product.getUseCount() : 0;
    }

    /**
     * Loads the product, changes one flag and writes every column back through updateProduct. It
     * requires exactly one row for the id, because product is used right after the lookup. The
     * cursor is closed only after the update.
     */
    @Override
    public boolean setProductIsSystemSuggestion(long productId, boolean isSystemSuggestion) {
        String where = ShoppingListContract.ProductListTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(productId)};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getProductListUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseProductCursor(result);
        Product product = null;
        if (contentValuesList.size() == 1) {
            product = toProduct(contentValuesList.get(0));
        }
        product.setIsSystemSuggestion(isSystemSuggestion);
        boolean successfullyUpdated = updateProduct(product);
        if (result != null) {
            result.close();
        }
        return successfullyUpdated;
    }

    /**
     * Null when no group carries this foreign id; the first row wins if several do.
     */
    @Override
    public ShoppingListGroup getShoppingListGroupByForeignId(long foreignId) {
        final Cursor cursor = getListGroupByForeignIdCursor(foreignId);
        return firstGroupFromCursor(cursor);
    }

    /**
     * Non-user products whose name is one of five fixed names, ordered by category id. The match
     * is exact, and the five placeholders must stay in step with the five arguments.
     */
    @Override
    public List<Product> getFirstExperienceProducts() {
        String selection = ShoppingListContract.ProductListTable.IS_USER.getColumnName() + " = 0 AND "
                + ShoppingListContract.ProductListTable.NAME.getColumnName() + " IN(?,?,?,?,?)";
        String[] selectionArgs = {"Bananas", "Bread", "Milk", "Cheese", "Chicken"};
        String orderBy = ShoppingListContract.ProductListTable.CATEGORY_ID.getColumnName() + " ASC";
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getProductListUri(mContext), null, selection, selectionArgs, orderBy);
        final List<ContentValues> contentValuesList = parseProductCursor(result);
        final List<Product> productList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            Product product = toProduct(cv);
            productList.add(product);
        }
        if (result != null) {
            result.close();
        }
        return productList;

    }

    /**
     * Participants are keyed by the list's foreign id, not by the local group id.
     */
    @Override
    public List<Participant> getParticipants(long foreignListId) {
        String where = ShoppingListContract.ParticipantsTable.LIST_FOREIGN_ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(foreignListId)};
        final Cursor result = mContext.getContentResolver().query(ShoppingListContract.getParticipantsUri(mContext), null, where, selectionArgs, null);
        final List<ContentValues> contentValuesList = parseParticipantCursor(result);
        final List<Participant> participantList = new ArrayList<>(contentValuesList.size());
        for (ContentValues cv : contentValuesList) {
            Participant participant = toParticipant(cv);
            participantList.add(participant);
        }
        if (result != null) {
            result.close();
        }
        return participantList;
    }

    /**
     * An id of -1 is omitted from the values, so the provider assigns one.
     */
    @Override
    public Uri insertParticipant(Participant participant) {
        return mContext.getContentResolver().insert(ShoppingListContract.getParticipantsUri(mContext), toContentValues(participant));
    }

    @Override
    public boolean deleteParticipant(Participant participant) {
        String where = ShoppingListContract.ParticipantsTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(participant.getId())};
        final int rows = mContext.getContentResolver().delete(ShoppingListContract.getParticipantsUri(mContext), where, selectionArgs);
        return rows > 0;
    }

    /**
     * Removes every participant of one foreign list; returns false when there were none.
     */
    @Override
    public boolean deleteAllParticipants(long foreignListId) {
        String where = ShoppingListContract.ParticipantsTable.LIST_FOREIGN_ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(foreignListId)};
        final int rows = mContext.getContentResolver().delete(ShoppingListContract.getParticipantsUri(mContext), where, selectionArgs);
        return rows > 0;
    }

    @Override
    public boolean clearParticipants() {
        return clearTable(ShoppingListContract.getParticipantsUri(mContext));
    }

    /**
     * Deletes the item rows of a group without shifting positions or touching clippings. It is
     * used only after the group row itself is gone.
     */
    private boolean deleteAllItemsForGroup(long groupId) {
        String where = ShoppingListContract.ShoppingListItemTable.GROUP_ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(groupId)};
        final int rows = mContext.getContentResolver().delete(ShoppingListContract.getShoppingListDetailUri(mContext), where, selectionArgs);
        return rows > 0;
    }

    /**
     * The caller owns the returned cursor and must close it; firstGroupFromCursor does this.
     */
    private Cursor getListGroupByIdCursor(long groupId) {
        String where = ShoppingListContract.ShoppingListGroupTable.ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(groupId)};
        final Uri groupUri = ShoppingListContract.getShoppingListGroupUri(mContext);
        final ContentResolver resolver = mContext.getContentResolver();
        return resolver.query(groupUri, null, where, selectionArgs, null);
    }

    /**
     * Despite its parameter name, the value is matched against the foreign id column. The caller
     * closes the cursor.
     */
    private Cursor getListGroupByForeignIdCursor(long groupId) {
        String where = ShoppingListContract.ShoppingListGroupTable.FOREIGN_ID.getColumnName() + " = ?";
        String[] selectionArgs = {String.valueOf(groupId)};
        final Uri groupUri = ShoppingListContract.getShoppingListGroupUri(mContext);
        final ContentResolver resolver = mContext.getContentResolver();
        return resolver.query(groupUri, null, where, selectionArgs, null);
    }

    /**
     * Parses only the first row and always closes a non-null cursor. A null or empty cursor gives
     * null.
     */
    private ShoppingListGroup firstGroupFromCursor(Cursor cursor) {
        ShoppingListGroup result = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                final ContentValues contentValues = parseGroupCursor(cursor).get(0);
                result = toShoppingListGroup(contentValues);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Loads the whole group, including one clipping query per item, just to test whether any item
     * has the category.
     */
    private boolean containsShoppingListItemForCategory(long groupId, long categoryId) {
        final List<ShoppingListItem> shoppingListItems = getAllShoppingListItemsForGroup(groupId);
        for (ShoppingListItem item : shoppingListItems) {
            if (item.getCategoryId() == categoryId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null selection deletes every row. The result is false when the table was already empty.
     */
    private boolean clearTable(Uri tableUri) {
        return mContext.getContentResolver().delete(tableUri, null, null) > 0;
    }

    /**
     * Highest group position across the whole table, or -1 when there are no groups; only the
     * first row of the descending query is read.
     */
    private int getLastGroupPosition() {
        String[] projection = {ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName()};
        final Cursor cursor = mContext.getContentResolver().query(ShoppingListContract.getShoppingListGroupUri(mContext), projection, null, null,
                ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName() + " DESC");

        int position = POSITION_UNSPECIFIED;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            position = cursor.getInt(0);
        }

        if (cursor != null) {
            cursor.close();
        }

        return position;
    }

    /**
     * Success means at least one row changed. The ID value is also written back to the row
     * unchanged, because it stays in the values.
     */
    private boolean updateGroupItem(ContentValues values) {
        boolean success = true;
        String where = null;
        String[] selectionArgs = null;
        // if ID is not specified, then perform operation with all items
        if (values.containsKey(ShoppingListContract.ShoppingListGroupTable.ID.getColumnName())) {
            where = ShoppingListContract.ShoppingListGroupTable.ID.getColumnName() + " = ?";
            selectionArgs = new String[]{values.getAsString(ShoppingListContract.ShoppingListGroupTable.ID.getColumnName())};
        }
        int rows = mContext.getContentResolver().update(ShoppingListContract.getShoppingListGroupUri(mContext), values, where, selectionArgs);
        if (rows <= 0) {
            success = false;
        }
        return success;
    }

    /**
     * Same rule as updateGroupItem for the item table; used by the moves, check toggles and every
     * position shift.
     */
    private boolean updateDetailItem(ContentValues values) {
        boolean success = true;
        String where = null;
        String[] selectionArgs = null;
        // if ID is not specified, then perform operation with all items
        if (values.containsKey(ShoppingListContract.ShoppingListItemTable.ID.getColumnName())) {
            where = ShoppingListContract.ShoppingListItemTable.ID.getColumnName() + " = ?";
            selectionArgs = new String[]{values.getAsString(ShoppingListContract.ShoppingListItemTable.ID.getColumnName())};
        }
        int rows = mContext.getContentResolver().update(ShoppingListContract.getShoppingListDetailUri(mContext), values, where, selectionArgs);
        if (rows <= 0) {
            success = false;
        }
        return success;
    }

    /**
     * Same rule for clipping rows. When a clipping was built with id -1, no ID key is present and
     * every clipping row is updated.
     */
    private boolean updateClippingItem(ContentValues contentValues) {
        boolean success = true;
        String where = null;
        String[] selectionArgs = null;
        // if ID is not specified, then perform operation with all items
        if (contentValues.containsKey(ShoppingListContract.ClippingTable.ID.getColumnName())) {
            where = ShoppingListContract.ClippingTable.ID.getColumnName() + " = ?";
            selectionArgs = new String[]{contentValues.getAsString(ShoppingListContract.ClippingTable.ID.getColumnName())};
        }
        int rows = mContext.getContentResolver().update(ShoppingListContract.getShoppingListClippingUri(mContext), contentValues, where, selectionArgs);
        if (rows <= 0) {
            success = false;
        }
        return success;
    }

    /**
     * A toPosition of -1 selects everything from fromPosition onward; a non-negative one selects
     * the inclusive range between the two. The last argument is the step added to each position.
     */
    private void incrementItemValueInRange(long groupId, int fromPosition, int toPosition) {
        applyVariationForItem(groupId, fromPosition, toPosition, 1);
    }

    private void decrementItemValueInRange(long groupId, int fromPosition, int toPosition) {
        applyVariationForItem(groupId, fromPosition, toPosition, -1);
    }

    /**
     * Open-ended variants used by insertItem (+1) and deleteItem (-1) to open or close a gap.
     */
    private void incrementItemValueFrom(long groupId, int fromPosition) {
        applyVariationForItem(groupId, fromPosition, -1, 1);
    }

    private void decrementItemValueFrom(long groupId, int fromPosition) {
        applyVariationForItem(groupId, fromPosition, -1, -1);
    }

    /**
     * Group-table counterparts, with no group filter.
     */
    private void incrementGroupValueInRange(int fromPosition, int toPosition) {
        applyVariationForGroup(fromPosition, toPosition, 1);
    }

    private void decrementGroupValueInRange(int fromPosition, int toPosition) {
        applyVariationForGroup(fromPosition, toPosition, -1);
    }

    private void incrementGroupValueFrom(int fromPosition) {
        applyVariationForGroup(fromPosition, -1, 1);
    }

    private void decrementGroupValueFrom(int fromPosition) {
        applyVariationForGroup(fromPosition, -1, -1);
    }

    /**
     * Fetches id and position of the affected rows, closes the cursor, then updates each row with
     * its position plus value. Example: items at 3, 4, 5 with value -1 become 2, 3, 4, one update
     * per row.
     */
    private void applyVariationForItem(long groupId, int fromPosition, int toPosition, int value) {
        Cursor toIncrementDecrement;
        if (toPosition >= 0) {
            toIncrementDecrement = getItemsBetweenPosition(groupId, fromPosition, toPosition);
        } else {
            toIncrementDecrement = getItemsWithGreaterPosition(groupId, fromPosition);
        }
        // All rows are copied out before any write, so the cursor is closed before the updates
        // change the table.
        final List<ContentValues> toIncrementDecrementAsContentValues = parseItemCursor(toIncrementDecrement);
        if (toIncrementDecrement != null) {
            toIncrementDecrement.close();
        }
        for (ContentValues toUpdate : toIncrementDecrementAsContentValues) {
            // The values hold the row's ID, so updateDetailItem changes just that row.
            toUpdate.put(ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName(),
                    toUpdate.getAsInteger(ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName()) + value);
            updateDetailItem(toUpdate);
        }
    }

    /**
     * Same shift as applyVariationForItem over the whole group table.
     */
    private void applyVariationForGroup(int fromPosition, int toPosition, int value) {
        Cursor toIncrementDecrement;
        if (toPosition >= 0) {
            toIncrementDecrement = getGroupBetweenPosition(fromPosition, toPosition);
        } else {
            toIncrementDecrement = getGroupWithGreaterPosition(fromPosition);
        }
        final List<ContentValues> toIncrementDecrementAsContentValues = parseGroupCursor(toIncrementDecrement);
        if (toIncrementDecrement != null) {
            toIncrementDecrement.close();
        }
        for (ContentValues toUpdate : toIncrementDecrementAsContentValues) {
            toUpdate.put(ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName(),
                    toUpdate.getAsInteger(ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName()) + value);
            updateGroupItem(toUpdate);
        }
    }

    /**
     * The table name strings must match the cases in getItemsOrGroupsInRange and
     * getIdAndPositionProjectionForTable, or those throw IllegalArgumentException.
     */
    private Cursor getItemsBetweenPosition(long groupId, int lowerBound, int higherBound) {
        return getItemsOrGroupsInRange(groupId, "shoppingListItem", lowerBound, higherBound);
    }

    private Cursor getItemsWithGreaterPosition(long groupId, int fromPosition) {
        return getItemsOrGroupsInRange(groupId, "shoppingListItem", fromPosition, -1);
    }

    /**
     * Group lookups pass -1 as the group id, which getSelectionForTable treats as "no group
     * filter".
     */
    private Cursor getGroupBetweenPosition(int lowerBound, int higherBound) {
        return getItemsOrGroupsInRange(-1, "shoppingListGroup", lowerBound, higherBound);
    }

    private Cursor getGroupWithGreaterPosition(int fromPosition) {
        return getItemsOrGroupsInRange(-1, "shoppingListGroup", fromPosition, -1);
    }

    /**
     * Only id and position are projected, so the shift updates write back just those two columns.
     */
    private String[] getIdAndPositionProjectionForTable(String tableName) {
        final String[] projection;
        switch (tableName) {
            case "shoppingListGroup":
                projection = new String[]{ShoppingListContract.ShoppingListGroupTable.ID.getColumnName(),
                        ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName()};
                break;
            case "shoppingListItem":
                projection = new String[]{ShoppingListContract.ShoppingListItemTable.ID.getColumnName(),
                        ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName()};
                break;
            default:
                throw new IllegalArgumentException("getIdAndPositionProjectionForTable not implemented for table: " + tableName);
        }
        return projection;
    }

    /**
     * Builds the WHERE text with the numbers written inline. For the item table in group 12, from
     * 2 to 5, it gives "groupIdColumn = 12 AND position BETWEEN 2 AND 5". For an open range from 3
     * it gives "... position >= 3".
     */
    private String getSelectionForTable(String tableName, long groupId, int lowerBound, int higherBound) {
        boolean isGroupTable = tableName.equals("shoppingListGroup");
        String idColumn;

        // For the group table the filter column is the group's own id, but group calls always pass
        // -1, so no filter is added.
        if (isGroupTable) {
            idColumn = ShoppingListContract.ShoppingListGroupTable.ID.getColumnName();
        } else {
            idColumn = ShoppingListContract.ShoppingListItemTable.GROUP_ID.getColumnName();
        }
        final String listPositionColumn;
        if (isGroupTable) {
            listPositionColumn = ShoppingListContract.ShoppingListGroupTable.LIST_POSITION.getColumnName();
        } else {
            listPositionColumn = ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName();
        }

        String selection = "";
        // A negative group id leaves out the filter, so the selection covers the whole table.
        if (groupId >= 0) {
            selection += idColumn + " = " + groupId + " AND ";
        }

        selection += listPositionColumn + " ";
        if (higherBound < 0) {
            // since an upper bound was not specified, get results to the end
            selection += ">= " + lowerBound;
        } else {
            // BETWEEN needs the smaller bound first and includes both ends. Moving up from 5 to 2
            // therefore becomes BETWEEN 2 AND 5, the same rows as moving down from 2 to 5.
            if (lowerBound > higherBound) {
                // if the lower bound is higher than the higherBound,
                // it means that we are moving up in the list
                selection += "BETWEEN " + higherBound + " AND " + lowerBound;
            } else {
                selection += "BETWEEN " + lowerBound + " AND " + higherBound;
            }
        }
        return selection;
    }

    /**
     * Resolves the URI for the table name and queries it without selection arguments or sort
     * order, because the bounds are already in the selection text.
     */
    private Cursor getItemsOrGroupsInRange(long groupId, String tableName, int lowerBound, int higherBound) {
        Uri uri;
        switch (tableName) {
            case "shoppingListGroup":
                uri = ShoppingListContract.getShoppingListGroupUri(mContext);
                break;
            case "shoppingListItem":
                uri = ShoppingListContract.getShoppingListDetailUri(mContext);
                break;
            default:
                throw new IllegalArgumentException("getItemsOrGroupsInRange not implemented for table: " + tableName);
        }
        final String[] projection = getIdAndPositionProjectionForTable(tableName);
        final String selection = getSelectionForTable(tableName, groupId, lowerBound, higherBound);
        return mContext.getContentResolver().query(uri, projection, selection, null, null);
    }

    /**
     * Copies one group column into the values with a type chosen per column, and skips columns
     * absent from the cursor so projected queries parse too. An enum constant without a case here
     * throws.
     */
    private void assignGroupColumnToContentValues(ShoppingListContract.ShoppingListGroupTable item, Cursor cursor, ContentValues contentValues) {
        String tableColumnName = item.getColumnName();
        final int columnIndex = cursor.getColumnIndex(tableColumnName);
        if (columnIndex != -1) {
            switch (item) {
                case ID:
                case FOREIGN_ID:
                case LAST_SYNC:
                    contentValues.put(tableColumnName, cursor.getLong(columnIndex));
                    break;
                case LIST_POSITION:
                case OFFERS_COUNT:
                    contentValues.put(tableColumnName, cursor.getInt(columnIndex));
                    break;
                case TITLE:
                case FOREIGN_TOKEN:
                case AUTH_COGNITO_ID:
                    contentValues.put(tableColumnName, cursor.getString(columnIndex));
                    break;
                default:
                    throw new IllegalArgumentException("unable to parse from cursor. action not defined for item " + tableColumnName);
            }
        }
    }

    /**
     * Item counterpart. The checked flag is read as an int; position is an int; ids and the
     * state-change time are longs. Any new enum constant needs its own case here.
     */
    private void assignItemColumnToContentValues(ShoppingListContract.ShoppingListItemTable item, Cursor cursor, ContentValues contentValues) {
        String tableColumnName = item.getColumnName();
        final int columnIndex = cursor.getColumnIndex(tableColumnName);
        if (columnIndex != -1) {
            switch (item) {
                case ID:
                case GROUP_ID:
                case CATEGORY_ID:
                case STATE_CHANGED:
                    contentValues.put(tableColumnName, cursor.getLong(columnIndex));
                    break;
                case LIST_POSITION:
                case IS_CHECKED:
                    contentValues.put(tableColumnName, cursor.getInt(columnIndex));
                    break;
                case TITLE:
                case QUANTITY:
                    contentValues.put(tableColumnName, cursor.getString(columnIndex));
                    break;
                default:
                    throw new IllegalArgumentException("unable to parse from cursor. action not defined for item " + tableColumnName);
            }
        }
    }

    /**
     * Clipping counterpart. The id and item id are read as ints while the brochure id is a long,
     * the corner positions as floats, and the expire date as text.
     */
    private void assignClippingColumnToContentValues(ClippingTable item, Cursor cursor, ContentValues contentValues) {
        String tableColumnName = item.getColumnName();
        final int columnIndex = cursor.getColumnIndex(tableColumnName);
        if (columnIndex != -1) {
            switch (item) {
                case ID:
                case PAGE_NR:
                case SHOPPING_LIST_ITEM_ID:
                    contentValues.put(tableColumnName, cursor.getInt(columnIndex));
                    break;
                case PUBLISHER_NAME:
                case RETAILER_LOGO_URL:
                case BROCHURE_EXPIRE_DATE:
                    contentValues.put(tableColumnName, cursor.getString(columnIndex));
                    break;
                case TOP_LEFT_X_POSITION:
                case TOP_LEFT_Y_POSITION:
                case BOTTOM_RIGHT_X_POSITION:
                case BOTTOM_RIGHT_Y_POSITION:
                    contentValues.put(tableColumnName, cursor.getFloat(columnIndex));
                    break;
                case BROCHURE_ID:
                    contentValues.put(tableColumnName, cursor.getLong(columnIndex));
                    break;
                default:
                    throw new IllegalArgumentException("unable to parse from cursor. action not defined for item " + tableColumnName);
            }
        }
    }

    /**
     * An id of -1 is left out, so inserts let the provider assign the id. The checked flag is put
     * as a Java boolean.
     */
    private ContentValues toContentValues(ShoppingListItem item) {
        final ContentValues values = new ContentValues(8);
        if (item.getId() != -1L) {
            values.put(ShoppingListContract.ShoppingListItemTable.ID.getColumnName(), item.getId());
        }
        values.put(ShoppingListContract.ShoppingListItemTable.GROUP_ID.getColumnName(), item.getGroupId());
        values.put(ShoppingListContract.ShoppingListItemTable.LIST_POSITION.getColumnName(), item.getPosition());
        values.put(ShoppingListContract.ShoppingListItemTable.TITLE.getColumnName(), item.getTitle());
        values.put(ShoppingListContract.ShoppingListItemTable.QUANTITY.getColumnName(), item.getQuantity());
        values.put(ShoppingListContract.ShoppingListItemTable.IS_CHECKED.getColumnName(), item.isChecked());
        values.put(ShoppingListContract.ShoppingListItemTable.STATE_CHANGED.getColumnName(), item.getLastStateChanged());
        values.put(ShoppingListContract.ShoppingListItemTable.CATEGORY_ID.getColumnName(), item.getCategoryId());
        return values;
    }

    /**
     * Participant values, with the id omitted when it is -1 as for the other models.
     */
    private ContentValues toContentValues(Participant item) {
        final ContentValues values = new ContentValues(4);
        if (item.getId() != -1L) {
            values.put(ShoppingListContract.ParticipantsTable.ID.getColumnName(), item.getId());
        }
        values.put(ShoppingListContract.ParticipantsTable.LIST_FOREIGN_ID.getColumnName(), item.getListId());
        values.put(ShoppingListContract.ParticipantsTable.NAME.getColumnName(), item.getName());
        values.put(ShoppingListContract.ParticipantsTable.PHOTO_URL.getColumnName(), item.getPhotoUrl());
        return values;
    }

    /**
     * Applies every column key present in the values. Columns missing from a projected query leave
     * the model's own defaults in place.
     */
    private ShoppingListItem toShoppingListItem(ContentValues values) {
        ShoppingListItem shoppingListItem = new ShoppingListItem();
        for (ShoppingListItemTable tableItemm : ShoppingListItemTable.values()) {
            assignContentValuesColumnToShoppingListItem(values, shoppingListItem, tableItemm);
        }
        return shoppingListItem;
    }

    /**
     * Same pattern for categories: only keys present in the values are applied.
     */
    private Category toCategory(ContentValues values) {
        Category category = new Category();
        for (CategoriesTable categoryItem : CategoriesTable.values()) {
            assignContentValuesColumnToCategory(values, category, categoryItem);
        }
        return category;
    }

    /**
     * Same pattern for products.
     */
    private Product toProduct(ContentValues values) {
        Product product = new Product();
        for (ProductListTable productItem : ProductListTable.values()) {
            assignContentValuesColumnToProduct(values, product, productItem);
        }
        return product;
    }

    /**
     * Same pattern for participants.
     */
    private Participant toParticipant(ContentValues values) {
        Participant participant = new Participant();
        for (ParticipantsTable participantItem : ParticipantsTable.values()) {
            assignContentValuesColumnToParticipant(values, participant, participantItem);
        }
        return participant;
    }

    /**
     * IS_USER is stored as an int by the cursor parser. ContentValues.getAsBoolean turns a number
     * into true when it is non-zero.
     */
    private void assignContentValuesColumnToCategory(ContentValues values, Category category, CategoriesTable tableItem) {
        String columnName = tableItem.getColumnName();
        if (values.containsKey(columnName)) {
            switch (tableItem) {
                case ID:
                    category.setId(values.getAsLong(columnName));
                    break;
                case NAME:
                    category.setName(values.getAsString(columnName));
                    break;
                case IS_USER:
                    category.setIsUser(values.getAsBoolean(columnName));
                    break;
                case COLOR:
                    category.setColor(values.getAsString(columnName));
                    break;
                default:
                    throw new IllegalArgumentException("unable to assign content values column to category. action not defined for item " + columnName);
            }
        }
    }

    /**
     * The two flags are set to true when the stored int is above zero and false otherwise; success
     * is never changed from true, so it only serves as that true value.
     */
    private void assignContentValuesColumnToProduct(ContentValues values, Product product, ProductListTable tableItem) {
        boolean success = true;
        String columnName = tableItem.getColumnName();
        if (values.containsKey(columnName)) {
            switch (tableItem) {
                case ID:
                    product.setId(values.getAsLong(columnName));
                    break;
                case NAME:
                    product.setName(values.getAsString(columnName));
                    break;
                case IS_USER:
                    product.setIsUser(values.getAsInteger(columnName) > 0 ? success : false);
                    break;
                case USE_COUNT:
                    product.setUseCount(values.getAsInteger(columnName));
                    break;
                case CATEGORY_ID:
                    product.setCategoryId(values.getAsLong(columnName));
                    break;
                case IS_SYSTEM_SUGGESTION:
                    product.setIsSystemSuggestion(values.getAsInteger(columnName) > 0 ? success : false);
                    break;
                default:
                    throw new IllegalArgumentException("unable to assign content values column to product. action not defined for item " + columnName);
            }
        }
    }

    /**
     * IS_CHECKED arrives as an int from the cursor parser and becomes true through getAsBoolean
     * when it is non-zero.
     */
    private void assignContentValuesColumnToShoppingListItem(ContentValues values, ShoppingListItem shoppingListItem, ShoppingListItemTable tableItem) {
        String columnName = tableItem.getColumnName();
        if (values.containsKey(columnName)) {
            switch (tableItem) {
                case ID:
                    shoppingListItem.setId(values.getAsLong(columnName));
                    break;
                case GROUP_ID:
                    shoppingListItem.setGroupId(values.getAsLong(columnName));
                    break;
                case CATEGORY_ID:
                    shoppingListItem.setCategoryId(values.getAsLong(columnName));
                    break;
                case STATE_CHANGED:
                    shoppingListItem.setLastStateChanged(values.getAsLong(columnName));
                    break;
                case LIST_POSITION:
                    shoppingListItem.setPosition(values.getAsInteger(columnName));
                    break;
                case IS_CHECKED:
                    shoppingListItem.setIsChecked(values.getAsBoolean(columnName));
                    break;
                case TITLE:
                    shoppingListItem.setTitle(values.getAsString(columnName));
                    break;
                case QUANTITY:
                    shoppingListItem.setQuantity(values.getAsString(columnName));
                    break;
                default:
                    throw new IllegalArgumentException("unable to assign content values column to shopping list item. action not defined for item " + columnName);
            }
        }
    }

    /**
     * Sets only the participant fields whose columns are present; an enum constant without a case
     * throws.
     */
    private void assignContentValuesColumnToParticipant(ContentValues values, Participant participant, ParticipantsTable tableItem) {
        String columnName = tableItem.getColumnName();
        if (values.containsKey(columnName)) {
            switch (tableItem) {
                case ID:
                    participant.setId(values.getAsLong(columnName));
                    break;
                case LIST_FOREIGN_ID:
                    participant.setListId(values.getAsLong(columnName));
                    break;
                case NAME:
                    participant.setName(values.getAsString(columnName));
                    break;
                case PHOTO_URL:
                    participant.setPhotoUrl(values.getAsString(columnName));
                    break;
                default:
                    throw new IllegalArgumentException("unable to assign content values column to participant. action not defined for item " + columnName);
            }
        }
    }

    /**
     * The expire date is written as text through DateHelper's format and left out when null. The
     * id is omitted when it is -1.
     */
    private ContentValues toContentValues(Clipping clipping) {
        final ContentValues values = new ContentValues(15);
        if (clipping.getId() != -1L) {
            values.put(ClippingTable.ID.getColumnName(), clipping.getId());
        }
        values.put(ClippingTable.BROCHURE_ID.getColumnName(), clipping.getBrochureId());
        values.put(ClippingTable.SHOPPING_LIST_ITEM_ID.getColumnName(), clipping.getShoppingListItemId());
        if (clipping.getBrochureExpireDate() != null) {
            values.put(ClippingTable.BROCHURE_EXPIRE_DATE.getColumnName(), DateHelper.dateDbFormat().format(clipping.getBrochureExpireDate()));
        }
        values.put(ClippingTable.PAGE_NR.getColumnName(), clipping.getOneBasedPageNr());
        values.put(ClippingTable.PUBLISHER_NAME.getColumnName(), clipping.getPublisherName());
        values.put(ClippingTable.RETAILER_LOGO_URL.getColumnName(), clipping.getRetailerLogoUrl());
        values.put(ClippingTable.TOP_LEFT_X_POSITION.getColumnName(), clipping.getTopLeftXPosition());
        values.put(ClippingTable.TOP_LEFT_Y_POSITION.getColumnName(), clipping.getTopLeftYPosition());
        values.put(ClippingTable.BOTTOM_RIGHT_X_POSITION.getColumnName(), clipping.getBottomRightXPosition());
        values.put(ClippingTable.BOTTOM_RIGHT_Y_POSITION.getColumnName(), clipping.getBottomRightYPosition());
        return values;
    }

    /**
     * Builds a clipping from whichever clipping columns the values contain.
     */
    private Clipping toClipping(ContentValues contentValues) {
        Clipping fetchedClipping = new Clipping();
        for (ClippingTable tableItemm : ClippingTable.values()) {
            assignContentValuesColumnToClipping(contentValues, fetchedClipping, tableItemm);
        }
        return fetchedClipping;
    }

    /**
     * An expire date that fails to parse is logged through printStackTrace and left unset; a null
     * date is skipped. The id and item id are read as Integer values.
     */
    private void assignContentValuesColumnToClipping(ContentValues values, Clipping clippingObject, ClippingTable tableClipping) {
        String columnName = tableClipping.getColumnName();
        if (values.containsKey(columnName)) {
            switch (tableClipping) {
                case ID:
                    clippingObject.setId(values.getAsInteger(columnName));
                    break;
                case PAGE_NR:
                    clippingObject.setOneBasedPageNr(values.getAsInteger(columnName));
                    break;
                case SHOPPING_LIST_ITEM_ID:
                    clippingObject.setShoppingListItemId(values.getAsInteger(columnName));
                    break;
                case PUBLISHER_NAME:
                    clippingObject.setPublisherName(values.getAsString(columnName));
                    break;
                case RETAILER_LOGO_URL:
                    clippingObject.setRetailerLogoUrl(values.getAsString(columnName));
                    break;
                case BROCHURE_EXPIRE_DATE:
                    String dateString = values.getAsString(columnName);
                    if (dateString != null) {
                        try {
                            clippingObject.setBrochureExpireDate(DateHelper.dateDbFormat().parse(dateString));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TOP_LEFT_X_POSITION:
                    clippingObject.setTopLeftXPosition(values.getAsFloat(columnName));
                    break;
                case TOP_LEFT_Y_POSITION:
                    clippingObject.setTopLeftYPosition(values.getAsFloat(columnName));
                    break;
                case BOTTOM_RIGHT_X_POSITION:
                    clippingObject.setBottomRightXPosition(values.getAsFloat(columnName));
                    break;
                case BOTTOM_RIGHT_Y_POSITION:
                    clippingObject.setBottomRightYPosition(values.getAsFloat(columnName));
                    break;
                case BROCHURE_ID:
                    clippingObject.setBrochureId(values.getAsLong(columnName));
                    break;
                default:
                    throw new IllegalArgumentException("unable to parse from content values. action not defined for item " + columnName);
            }
        }
    }


    /**
     * Every group field is written, including the foreign token and the last sync time. The id is
     * omitted when it is -1, which makes updateGroupItem target every row.
     */
    private ContentValues toContentValues(ShoppingListGroup item) {
        final ContentValues values = new ContentValues(5);
        if (item.getId() != -1L) {
            values.put(ShoppingListGroupTable.ID.getColumnName(), item.getId());
        }
        values.put(ShoppingListGroupTable.LIST_POSITION.getColumnName(), item.getPosition());
        values.put(ShoppingListGroupTable.TITLE.getColumnName(), item.getTitle());
        values.put(ShoppingListGroupTable.FOREIGN_ID.getColumnName(), item.getForeignId());
        values.put(ShoppingListGroupTable.FOREIGN_TOKEN.getColumnName(), item.getForeignToken());
        values.put(ShoppingListGroupTable.OFFERS_COUNT.getColumnName(), item.getOffersCount());
        values.put(ShoppingListGroupTable.AUTH_COGNITO_ID.getColumnName(), item.getAuthenticatedCognitoId());
        values.put(ShoppingListGroupTable.LAST_SYNC.getColumnName(), item.getLastSync());
        return values;
    }

    /**
     * Sets only the fields whose keys are present; with the position-only projection used by
     * shifts, title and the other fields stay at their defaults.
     */
    private ShoppingListGroup toShoppingListGroup(ContentValues values) {
        ShoppingListGroup group = new ShoppingListGroup();
        if (values.containsKey(ShoppingListGroupTable.ID.getColumnName())) {
            group.setId(values.getAsLong(ShoppingListGroupTable.ID.getColumnName()));
        }
        if (values.containsKey(ShoppingListGroupTable.LIST_POSITION.getColumnName())) {
            group.setPosition(values.getAsInteger(ShoppingListGroupTable.LIST_POSITION.getColumnName()));
        }
        if (values.containsKey(ShoppingListGroupTable.TITLE.getColumnName())) {
            group.setTitle(values.getAsString(ShoppingListGroupTable.TITLE.getColumnName()));
        }
        if (values.containsKey(ShoppingListGroupTable.FOREIGN_ID.getColumnName())) {
            group.setForeignId(values.getAsLong(ShoppingListGroupTable.FOREIGN_ID.getColumnName()));
        }
        if (values.containsKey(ShoppingListGroupTable.OFFERS_COUNT.getColumnName())) {
            group.setOffersCount(values.getAsInteger(ShoppingListGroupTable.OFFERS_COUNT.getColumnName()));
        }
        if (values.containsKey(ShoppingListGroupTable.FOREIGN_TOKEN.getColumnName())) {
            group.setForeignToken(values.getAsString(ShoppingListGroupTable.FOREIGN_TOKEN.getColumnName()));
        }
        if (values.containsKey(ShoppingListGroupTable.AUTH_COGNITO_ID.getColumnName())) {
            group.setAuthenticatedCognitoId(values.getAsString(ShoppingListGroupTable.AUTH_COGNITO_ID.getColumnName()));
        }
        if (values.containsKey(ShoppingListGroupTable.LAST_SYNC.getColumnName())) {
            group.setLastSync(values.getAsLong(ShoppingListGroupTable.LAST_SYNC.getColumnName()));
        }
        return group;
    }

    /**
     * IS_USER is put as a Java boolean, unlike the product flags, which are written as 1 or 0.
     */
    private ContentValues toContentValues(Category item) {
        final ContentValues values = new ContentValues(4);
        if (item.getId() != -1L) {
            values.put(CategoriesTable.ID.getColumnName(), item.getId());
        }
        values.put(CategoriesTable.NAME.getColumnName(), item.getName());
        values.put(CategoriesTable.IS_USER.getColumnName(), item.isUser());
        values.put(CategoriesTable.COLOR.getColumnName(), item.getColor());
        return values;
    }

    /**
     * Both product flags are written as 1 or 0, which is the form the system-suggestion filter "=
     * 1" and the IS_USER "= 0" filter compare against.
     */
    private ContentValues toContentValues(Product item) {
        final ContentValues values = new ContentValues(5);
        if (item.getId() != -1L) {
            values.put(ProductListTable.ID.getColumnName(), item.getId());
        }
        values.put(ProductListTable.NAME.getColumnName(), item.getName());
        values.put(ProductListTable.IS_USER.getColumnName(), item.isUser() ? 1 : 0);
        values.put(ProductListTable.USE_COUNT.getColumnName(), item.getUseCount());
        values.put(ProductListTable.CATEGORY_ID.getColumnName(), item.getCategoryId());
        values.put(ProductListTable.IS_SYSTEM_SUGGESTION.getColumnName(), item.isSystemSuggestion() ? 1 : 0);
        return values;
    }

    /**
     * A null cursor yields Collections.emptyList(), which cannot be added to; callers only read
     * it. Otherwise rows are read from the cursor's current position onward, which covers every
     * row for a freshly returned cursor.
     */
    private List<ContentValues> parseProductCursor(Cursor cursor) {
        final List<ContentValues> contentValuesList;
        if (cursor == null) {
            contentValuesList = Collections.emptyList();
        } else {
            contentValuesList = new ArrayList<>(cursor.getCount());
            final int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                final ContentValues contentValues = new ContentValues(columnCount);
                for (ProductListTable item : ProductListTable.values()) {
                    assignProductColumnToContentValues(item, cursor, contentValues);
                }
                contentValuesList.add(contentValues);
            }
        }
        return contentValuesList;
    }

    /**
     * Converts participant rows into value maps, one per row; a null cursor gives an empty
     * immutable list.
     */
    private List<ContentValues> parseParticipantCursor(Cursor cursor) {
        final List<ContentValues> contentValuesList;
        if (cursor == null) {
            contentValuesList = Collections.emptyList();
        } else {
            contentValuesList = new ArrayList<>(cursor.getCount());
            final int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                final ContentValues contentValues = new ContentValues(columnCount);
                for (ParticipantsTable item : ParticipantsTable.values()) {
                    assignParticipantColumnToContentValues(item, cursor, contentValues);
                }
                contentValuesList.add(contentValues);
            }
        }
        return contentValuesList;
    }

    /**
     * Ids are read as longs and the name and photo URL as text; missing columns are skipped.
     */
    private void assignParticipantColumnToContentValues(ParticipantsTable item, Cursor cursor, ContentValues contentValues) {
        String tableColumnName = item.getColumnName();
        final int columnIndex = cursor.getColumnIndex(tableColumnName);
        if (columnIndex != -1) {
            switch (item) {
                case ID:
                case LIST_FOREIGN_ID:
                    contentValues.put(tableColumnName, cursor.getLong(columnIndex));
                    break;
                case NAME:
                case PHOTO_URL:
                    contentValues.put(tableColumnName, cursor.getString(columnIndex));
                    break;
                default:
                    throw new IllegalArgumentException("unable to parse from cursor. action not defined for item " + tableColumnName);
            }
        }
    }

    /**
     * Ids are read as longs, the name as text, and the two flags plus the use count as ints, so
     * toProduct can test the flags with > 0.
     */
    private void assignProductColumnToContentValues(ProductListTable item, Cursor cursor, ContentValues contentValues) {
        String tableColumnName = item.getColumnName();
        final int columnIndex = cursor.getColumnIndex(tableColumnName);
        if (columnIndex != -1) {
            switch (item) {
                case ID:
                case CATEGORY_ID:
                    contentValues.put(tableColumnName, cursor.getLong(columnIndex));
                    break;
                case NAME:
                    contentValues.put(tableColumnName, cursor.getString(columnIndex));
                    break;
                case IS_USER:
                case USE_COUNT:
                case IS_SYSTEM_SUGGESTION:
                    contentValues.put(tableColumnName, cursor.getInt(columnIndex));
                    break;
                default:
                    throw new IllegalArgumentException("unable to parse from cursor. action not defined for item " + tableColumnName);
            }
        }
    }

    /**
     * Converts category rows; a null cursor gives an empty immutable list.
     */
    private List<ContentValues> parseCategoriesCursor(Cursor cursor) {
        final List<ContentValues> contentValuesList;
        if (cursor == null) {
            contentValuesList = Collections.emptyList();
        } else {
            contentValuesList = new ArrayList<>(cursor.getCount());
            final int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                final ContentValues contentValues = new ContentValues(columnCount);
                for (CategoriesTable item : CategoriesTable.values()) {
                    assignCategoriesColumnToContentValues(item, cursor, contentValues);
                }
                contentValuesList.add(contentValues);
            }
        }
        return contentValuesList;
    }

    /**
     * IS_USER is read as an int here; it is turned back into a boolean in
     * assignContentValuesColumnToCategory.
     */
    private void assignCategoriesColumnToContentValues(CategoriesTable item, Cursor cursor, ContentValues contentValues) {
        String tableColumnName = item.getColumnName();
        final int columnIndex = cursor.getColumnIndex(tableColumnName);
        if (columnIndex != -1) {
            switch (item) {
                case ID:
                    contentValues.put(tableColumnName, cursor.getLong(columnIndex));
                    break;
                case NAME:
                case COLOR:
                    contentValues.put(tableColumnName, cursor.getString(columnIndex));
                    break;
                case IS_USER:
                    contentValues.put(tableColumnName, cursor.getInt(columnIndex));
                    break;
                default:
                    throw new IllegalArgumentException("unable to parse from cursor. action not defined for item " + tableColumnName);
            }
        }
    }

    /**
     * Unlike the product, participant and category parsers, a null cursor here gives a new empty
     * ArrayList.
     */
    private List<ContentValues> parseGroupCursor(Cursor cursor) {
        final List<ContentValues> contentValuesList;
        if (cursor == null) {
            contentValuesList = new ArrayList<>(0);
        } else {
            contentValuesList = new ArrayList<>(cursor.getCount());
            final int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                final ContentValues contentValues = new ContentValues(columnCount);
                for (ShoppingListGroupTable item : ShoppingListGroupTable.values()) {
                    assignGroupColumnToContentValues(item, cursor, contentValues);
                }
                contentValuesList.add(contentValues);
            }
        }
        return contentValuesList;
    }

    /**
     * Shared by all item reads and by the position shifts, which project only id and position.
     */
    private List<ContentValues> parseItemCursor(Cursor cursor) {
        final List<ContentValues> contentValuesList;
        if (cursor == null) {
            contentValuesList = new ArrayList<>(0);
        } else {
            contentValuesList = new ArrayList<>(cursor.getCount());
            final int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                final ContentValues contentValues = new ContentValues(columnCount);
                for (ShoppingListItemTable item : ShoppingListItemTable.values()) {
                    assignItemColumnToContentValues(item, cursor, contentValues);
                }
                contentValuesList.add(contentValues);
            }
        }
        return contentValuesList;
    }

    /**
     * Converts clipping rows; getClipping relies on at least one row being present when the cursor
     * reports a non-zero count.
     */
    private List<ContentValues> parseClippingCursor(Cursor cursor) {
        final List<ContentValues> contentValuesList;
        if (cursor == null) {
            contentValuesList = new ArrayList<>(0);
        } else {
            contentValuesList = new ArrayList<>(cursor.getCount());
            final int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                final ContentValues contentValues = new ContentValues(columnCount);
                for (ClippingTable item : ClippingTable.values()) {
                    assignClippingColumnToContentValues(item, cursor, contentValues);
                }
                contentValuesList.add(contentValues);
            }
        }
        return contentValuesList;
    }

}
