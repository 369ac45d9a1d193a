/*
 * Immutable brochure record decoded from the brochures REST response. The constructor is
 * package-private, so code outside the package gets instances through the nested Builder. The
 * Builder collects fields through chained setters, and build() passes all of them to the
 * constructor. Fields never set on the Builder arrive as 0, false or null.
 */
package com.taltatia.common.restapi;

import java.util.Map;

public class BrochureRestResult {
    private final long mId;

    private final String mTitle;
    /**
     * The converter stores 0 here when the response gives pageCount as JSON null.
     */
    private final int mPageCount;
    private final boolean mHideValidityDate;
    /**
     * Validity and publish dates stay as the raw strings from the response and are not parsed.
     */
    private final String mValidFrom;
    private final String mValidUntil;
    private final String mPublishedFrom;
    private final boolean mHasCoupons;
    private final boolean mHasProducts;
    private final boolean mHasLinkouts;
    /**
     * Size-to-URL map as filled by the converter, stored by reference.
     */
    private final Map<String, String> mBrochureImages;

    BrochureRestResult(long id, String title, int pageCount, boolean hideValidityDate,
                       String validFrom, String validUntil, String publishedFrom,
                       boolean hasCoupons, boolean hasProducts, boolean hasLinkouts,
                       Map<String, String> brochureImages) {
        mId = id;
        mTitle = title;
        mPageCount = pageCount;
        mHideValidityDate = hideValidityDate;
        mValidFrom = validFrom;
        mValidUntil = validUntil;
        mPublishedFrom = publishedFrom;
        mHasCoupons = hasCoupons;
        mHasProducts = hasProducts;
        mHasLinkouts = hasLinkouts;
        mBrochureImages = brochureImages;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public boolean isHideValidityDate() {
        return mHideValidityDate;
    }

    public String getValidFrom() {
        return mValidFrom;
    }

    public String getValidUntil() {
        return mValidUntil;
    }

    public String getPublishedFrom() {
        return mPublishedFrom;
    }

    public boolean hasCoupons() {
        return mHasCoupons;
    }

    public boolean hasProducts() {
        return mHasProducts;
    }

    public boolean hasLinkouts() {
        return mHasLinkouts;
    }

    public Map<String, String> getBrochureImages() {
        return mBrochureImages;
    }

    /**
     * Boxes the long id to Long; RestApiManager uses this value as its brochure cache key.
     */
    public Long getId() {
        return mId;
    }

    /**
     * One Builder can be reused: build() reads the current field values each time, so setter calls
     * made after a build carry over to the next build.
     */
    public static class Builder {
        private long mId;
        private String mTitle;
        private int mPageCount;
        private boolean mHideValidityDate;
        private String mValidFrom;
        private String mValidUntil;
        private String mPublishedFrom;
        private boolean mHasCoupons;
        private boolean mHasProducts;
        private boolean mHasLinkouts;
        private Map<String, String> mBrochureImages;

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPageCount(int pageCount) {
            mPageCount = pageCount;
            return this;
        }

        public Builder setHideValidityDate(boolean hideValidityDate) {
            mHideValidityDate = hideValidityDate;
            return this;
        }

        public Builder setValidFrom(String validFrom) {
            mValidFrom = validFrom;
            return this;
        }

        public Builder setValidUntil(String validUntil) {
            mValidUntil = validUntil;
            return this;
        }

        public Builder setPublishedFrom(String publishedFrom) {
            mPublishedFrom = publishedFrom;
            return this;
        }

        public Builder setHasCoupons(boolean hasCoupons) {
            mHasCoupons = hasCoupons;
            return this;
        }

        public Builder setHasProducts(boolean hasProducts) {
            mHasProducts = hasProducts;
            return this;
        }

        public Builder setHasLinkouts(boolean hasLinkouts) {
            mHasLinkouts = hasLinkouts;
            return this;
        }

        public Builder setBrochureImages(Map<String, String> brochureImages) {
            mBrochureImages = brochureImages;
            return this;
        }

        /**
         * Without a call to setId, the built result has id 0.
         */
        public Builder setId(long id) {
            mId = id;
            return this;
        }

        /**
         * Arguments must follow the constructor's parameter order; hasCoupons, hasProducts and
         * hasLinkouts are all boolean, so swapping them would still compile.
         */
        public BrochureRestResult build() {
            return new BrochureRestResult(mId, mTitle, mPageCount, mHideValidityDate, mValidFrom, mValidUntil, mPublishedFrom, mHasCoupons, mHasProducts, mHasLinkouts, mBrochureImages);
        }
    }
}
