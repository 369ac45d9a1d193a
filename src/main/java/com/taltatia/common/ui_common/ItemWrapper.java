/*
 * Wraps list rows of two kinds, a category header or a brochure within its category, and records
 * which kind in mType.
 */
package com.taltatia.common.ui_common;

import com.taltatia.common.network.model.Brochure;
import com.taltatia.common.network.model.Category;

public class ItemWrapper {
    public static final int TYPE_CATEGORY_HEADER = 1;
    public static final int TYPE_BROCHURE = 2;

    /**
     * Holds TYPE_CATEGORY_HEADER or TYPE_BROCHURE; mBrochure is null for header rows.
     */
    public final int mType;

    public final Brochure mBrochure;
    public final Category mCategory;

    /**
     * The constructors are private, so rows are only made through the two static factory methods.
     */
    private ItemWrapper(Category category) {
        mCategory = category;
        mBrochure = null;
        mType = TYPE_CATEGORY_HEADER;
    }

    private ItemWrapper(Brochure brochure, Category category) {
        mBrochure = brochure;
        mCategory = category;
        mType = TYPE_BROCHURE;
    }

    public static ItemWrapper wrapCategory(Category category) {
        return new ItemWrapper(category);
    }

    public static ItemWrapper wrapBochure(Brochure brochure, Category category) {
        return new ItemWrapper(brochure, category);
    }
}
