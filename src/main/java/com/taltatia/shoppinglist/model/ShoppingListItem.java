/*
 * A single entry in a shopping list: title, quantity, checked state, position, group, category,
 * time of last state change and any linked brochure clippings. equals and hashCode use only mId,
 * so two items are equal whenever their ids match, whatever their other fields. New items start
 * with mId and mGroupId at -1, matching UNASSIGNED, and with an empty clipping list.
 */
package com.taltatia.shoppinglist.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Item in a shopping list.
 */
public class ShoppingListItem {
    private long mId;
    private int mPosition;
    private long mGroupId;
    private String mTitle;
    private String mQuantity;
    private boolean mIsChecked;

    private long mLastStateChanged;

    private long categoryId;

    /**
     * Starts as an empty list, but setClippings can replace it with any list, including null.
     * getClippings returns the same list it holds, so changes to it change the item.
     */
    private List<Clipping> mClippings;

    public static final long UNASSIGNED = -1L;

    public ShoppingListItem() {
        mId = -1;
        mGroupId = -1;
        mClippings = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ShoppingListItem that = (ShoppingListItem) o;

        // Only the id is compared, so two unsaved items, both with id -1, are equal and a HashSet
        // keeps just one of them.
        if (mId != that.mId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int: id 5 hashes to 5, and id -1 hashes to 0, because its
        // high and low 32-bit halves cancel.
        return (int) (mId ^ (mId >>> 32));
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        mQuantity = quantity;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<Clipping> getClippings() {
        return mClippings;
    }

    public void setClippings(List<Clipping> clippings) {
        mClippings = clippings;
    }

    public long getLastStateChanged() {
        return mLastStateChanged;
    }

    public void setLastStateChanged(long lastStateChanged) {
        mLastStateChanged = lastStateChanged;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
}
