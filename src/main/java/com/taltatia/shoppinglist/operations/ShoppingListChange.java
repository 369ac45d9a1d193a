/*
 * Immutable record of one shopping-list change, assembled through the nested Builder, whose
 * build() passes its fields straight into the private constructor. getItem then reads the changed
 * item from the carried list at mPosition. The type codes select which kind of change it is, and
 * DELETE changes refuse getItem.
 */
package com.taltatia.shoppinglist.operations;

import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.List;

/**
 * Represents a single change to a ShoppingList. <p/> Combines all types of list changes in one
 * "special" type. To construct use {@link ShoppingListChange.Builder}. To get the "changed" item
 * use {@link ShoppingListChange#getItem()}.
 */
public class ShoppingListChange {
    /**
     * Type codes stored in mType; a Builder whose setType is never called leaves mType at 0, so
     * the change counts as ADD.
     */
    public static final int ADD = 0;
    public static final int MOVE = 1;
    public static final int DELETE = 2;
    public static final int UPDATE = 3;

    public final int mType;
    public final int mPreviousPosition;
    public final int mPosition;
    /**
     * Copied from the builder's mGroupdId, which stays 0 unless setGroupId is called.
     */
    public final long mGroupId;
    public final List<ShoppingListItem> mListItems;
    public final boolean quiet;

    private ShoppingListChange(final int type,
                               final int previousPosition,
                               final int position,
                               final long groupId,
                               final List<ShoppingListItem> listItems,
                               final boolean quiet) {
        mType = type;
        mPreviousPosition = previousPosition;
        mPosition = position;
        mGroupId = groupId;
        mListItems = listItems;
        this.quiet = quiet;
    }

    public static class Builder {
        private int mType;
        private int mPreviousPosition;
        /**
         * Defaults to 0 when unset, unlike mPreviousPosition, so getItem on such a change reads
         * the first list element.
         */
        private int mPosition;
        private long mGroupdId;
        private List<ShoppingListItem> mListItems;
        private boolean quiet;

        public Builder() {
            // -1 marks that no previous position was set
            mPreviousPosition = -1;
        }

        public Builder setType(final int type) {
            mType = type;
            return this;
        }

        public Builder setPreviousPosition(final int previousPosition) {
            mPreviousPosition = previousPosition;
            return this;
        }

        public Builder setPosition(final int position) {
            mPosition = position;
            return this;
        }

        public Builder setGroupId(final long groupId) {
            mGroupdId = groupId;
            return this;
        }

        public Builder setListItems(final List<ShoppingListItem> listItems) {
            mListItems = listItems;
            return this;
        }

        public Builder setQuiet(boolean quiet) {
            this.quiet = quiet;
            return this;
        }

        /**
         * No validation is done here: the list reference is stored as given, so later changes to
         * that list show through the built change.
         */
        public ShoppingListChange build() {
            return new ShoppingListChange(mType, mPreviousPosition, mPosition, mGroupdId, mListItems, quiet);
        }
    }

    /**
     * Indexes the list with mPosition, e.g. a MOVE from 2 to 5 returns mListItems.get(5); a
     * position outside the list makes List.get throw IndexOutOfBoundsException.
     */
    public ShoppingListItem getItem() {
        if (mType == DELETE) {
            throw new UnsupportedOperationException("Can't get deleted item from updated list!");
        }
        return mListItems.get(mPosition);
    }

    public boolean isQuiet() {
        return quiet;
    }
}
