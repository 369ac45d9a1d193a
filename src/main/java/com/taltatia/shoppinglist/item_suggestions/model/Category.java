/*
 * Parcelable model of a category with an id, a name, an isUser flag and a color string. The id
 * stays UNASSIGNED until setId is called. The color is stored raw and validated on each read
 * through getColor. equals and hashCode compare all four fields as stored.
 */
package com.taltatia.shoppinglist.item_suggestions.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import timber.log.Timber;

public class Category implements Parcelable {

    public final static String UNCATEGORIZED = "Uncategorized";

    public final static int UNASSIGNED = -1;

    private long id;
    private String name;
    private boolean isUser;
    private String color;

    public Category() {
        this.id = UNASSIGNED;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: id, name, isUser as a byte,
     * then color. Changing one order without the other mixes the fields up.
     */
    protected Category(Parcel in) {
        id = in.readLong();
        name = in.readString();
        isUser = in.readByte() != 0;
        color = in.readString();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public final Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public final Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by xoring its two halves; for UNASSIGNED (-1) the halves
        // cancel to 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (isUser ? 1 : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Category category = (Category) o;

        // Two null colors count as equal. The raw stored colors are compared, not the fallback
        // that getColor may return.
        return id == category.id && isUser == category.isUser && name.equals(category.name) && !(color != null ? !color.equals(category.color) : category.color != null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeByte((byte) (isUser ? 1 : 0));
        dest.writeString(color);
    }

    public String getColor() {
        return validColor();
    }

    /**
     * Returns the stored color if Color.parseColor accepts it. A null or unparseable value is
     * logged and replaced by a fixed fallback, which is returned but not stored.
     */
    private String validColor(){
        String validColor = color;
        try {
            Color.parseColor(validColor);
        } catch (IllegalArgumentException | NullPointerException e) {
            validColor = "#afafaf";
            Timber.e(e, "Unknown color.");
        }
        return validColor;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setIsUser(boolean isUser) {
        this.isUser = isUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
