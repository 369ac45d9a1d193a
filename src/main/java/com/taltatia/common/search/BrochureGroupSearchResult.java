/*
 * Immutable holder for one group of brochure search hits, pairing a group id, type, label,
 * priority and count with the list of per-brochure results, each returned unchanged by its getter.
 */
package com.taltatia.common.search;

import java.util.List;

public class BrochureGroupSearchResult {

    /**
     * Stored independently of mBrochures and never checked against its size; BrochureGroupVM
     * copies every field except this one.
     */
    private final int mCount;
    private final Long mId;
    private final String mType;
    private final List<BrochureSearchResult> mBrochures;
    private final String mLabel;
    private final int mPriority;

    public BrochureGroupSearchResult(int count, Long id, String type, List<BrochureSearchResult> brochures,
                                     String label, int priority) {
        mCount = count;
        mId = id;
        mType = type;
        mBrochures = brochures;
        mLabel = label;
        mPriority = priority;
    }

    public String getType() {
        return mType;
    }

    public Long getId() {
        return mId;
    }

    public List<BrochureSearchResult> getBrochures() {
        return mBrochures;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getCount() {
        return mCount;
    }
}
