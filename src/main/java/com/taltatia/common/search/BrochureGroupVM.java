/*
 * View model for one brochure group, taking id, type, label and priority from a
 * BrochureGroupSearchResult and replacing its raw results with already built BrochureVM objects.
 * Equality and hashing cover all five fields, so two groups match only if their brochure lists are
 * equal element by element.
 */
package com.taltatia.common.search;

import java.util.List;

public class BrochureGroupVM {

    private final Long mId;
    private final String mType;
    private final String mLabel;
    private final int mPriority;
    private final List<BrochureVM> mBrochures;

    /**
     * The caller supplies brochureVMs separately, so their order and content need not mirror the
     * search result's own brochure list; the list reference is kept as passed.
     */
    public BrochureGroupVM(BrochureGroupSearchResult brochureGroupSearchResult, List<BrochureVM> brochureVMs) {
        mId = brochureGroupSearchResult.getId();
        mType = brochureGroupSearchResult.getType();
        mLabel = brochureGroupSearchResult.getLabel();
        mPriority = brochureGroupSearchResult.getPriority();
        mBrochures = brochureVMs;
    }

    // default methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrochureGroupVM that = (BrochureGroupVM) o;

        if (mPriority != that.mPriority) return false;
        // Each reference field is compared null-safely, so two groups with null ids and otherwise
        // equal fields count as equal.
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        if (mType != null ? !mType.equals(that.mType) : that.mType != null) return false;
        if (mBrochures != null ? !mBrochures.equals(that.mBrochures) : that.mBrochures != null) return false;
        return mLabel != null ? mLabel.equals(that.mLabel) : that.mLabel == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, which keeps equal groups in the same hash bucket; null
        // fields contribute 0 before the multiply-by-31 chain.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mBrochures != null ? mBrochures.hashCode() : 0);
        result = 31 * result + (mLabel != null ? mLabel.hashCode() : 0);
        result = 31 * result + mPriority;
        return result;
    }

    // methods

    public String getType() {
        return mType;
    }

    public Long getId() {
        return mId;
    }

    public List<BrochureVM> getBrochures() {
        return mBrochures;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getPriority() {
        return mPriority;
    }
}
