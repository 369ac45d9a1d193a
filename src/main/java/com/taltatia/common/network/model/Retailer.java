/*
 * Retailer entry with an id, a name and a checked flag, built from a JSON object or from plain
 * values; two entries are equal when their ids match.
 */
package com.taltatia.common.network.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a retailer.
 * Entries can be created from a json object holding a retailer id and name.
 */

public class Retailer {

    private int mId;
    private String mName;
    /**
     * Not read from JSON; it starts false and changes only through setChecked.
     */
    private boolean mChecked;

    public Retailer(JSONObject data) throws JSONException {

        mId = data.getInt(RETAILER_ID);
        mName = data.getString(RETAILER_NAME);
    }

    public Retailer(int id, String name) {
        mId = id;
        mName = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Retailer retailer = (Retailer) o;

        // Name and checked state are ignored, so entries with the same id count as duplicates in
        // sets and maps; hashCode returns the id to agree with this.
        return mId == retailer.mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }

    @Override
    public String toString() {
        return mName;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public static final String RETAILER_ID = "retailerId";
    public static final String RETAILER_NAME = "retailerName";
}
