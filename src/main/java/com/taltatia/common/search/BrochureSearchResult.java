/*
 * Immutable record of one brochure hit inside a search group: the brochure id, the page it matched
 * on, its priority, a publish date string, optional mall and store locations and the publisher id.
 * Instances are built through the nested Builder, which collects values through chained setters
 * and passes them to the package-private constructor.
 */
package com.taltatia.common.search;

public class BrochureSearchResult {

    private final long mBrochureId;
    private final int mPage;
    private final int mPriority;
    private final String mPublishedFrom;
    /**
     * May be null; BrochureVM reads this only when mStoreLocation is null.
     */
    private final Location mMallLocation;
    /**
     * May be null; when set, BrochureVM prefers it over mMallLocation.
     */
    private final Location mStoreLocation;
    private final long mPublisherId;

    /**
     * Package-private, so code outside this package has to go through Builder, whose build passes
     * the collected values in this exact argument order.
     */
    BrochureSearchResult(long brochureId, int page, int brochurePriority, String publishedFrom,
                         Location mallLocation, Location storeLocation, long publisherId) {
        mBrochureId = brochureId;
        mPage = page;
        mPriority = brochurePriority;
        mPublishedFrom = publishedFrom;
        mMallLocation = mallLocation;
        mStoreLocation = storeLocation;
        mPublisherId = publisherId;
    }

    public long getBrochureId() {
        return mBrochureId;
    }

    public int getPage() {
        return mPage;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getPublishedFrom() {
        return mPublishedFrom;
    }

    public Location getStoreLocation() {
        return mStoreLocation;
    }

    public Location getMallLocation() {
        return mMallLocation;
    }

    public long getPublisherId() {
        return mPublisherId;
    }

    /**
     * Location of the brochure retailer or brochure mall (in case no there is no retailer of this brochure)
     */
    public static class Location {
        /**
         * Immutable id plus latitude and longitude in degrees as doubles; BrochureVM copies only
         * lat and lon into its pair and drops the id.
         */
        private final long mId;
        private final double mLat;
        private final double mLon;

        public Location(long id, double lat, double lon) {
            mId = id;
            mLat = lat;
            mLon = lon;
        }

        public long getId() {
            return mId;
        }

        public double getLat() {
            return mLat;
        }

        public double getLon() {
            return mLon;
        }
    }

    // Builder

    static class Builder {

        /**
         * Unset fields keep Java defaults, so a builder with only setBrochureId called yields page
         * 0, priority 0, publisher id 0 and null locations and date.
         */
        private long mBrochureId;
        private int mPage;
        private int mBrochurePriority;
        private String mPublishedFrom;
        private Location mMallLocation;
        private Location mStoreLocation;
        private long mPublisherId;

        /**
         * Each setter returns this, so calls can be chained and the last value set for a field
         * wins.
         */
        public Builder setBrochureId(long brochureId) {
            mBrochureId = brochureId;
            return this;
        }

        public Builder setPage(int page) {
            mPage = page;
            return this;
        }

        public Builder setBrochurePriority(int brochurePriority) {
            mBrochurePriority = brochurePriority;
            return this;
        }

        public Builder setPublishedFrom(String publishedFrom) {
            mPublishedFrom = publishedFrom;
            return this;
        }

        public Builder setMallLocation(Location mallLocation) {
            mMallLocation = mallLocation;
            return this;
        }

        public Builder setStoreLocation(Location storeLocation) {
            mStoreLocation = storeLocation;
            return this;
        }

        public Builder setPublisherId(long publisherId) {
            mPublisherId = publisherId;
            return this;
        }

        /**
         * Reads the builder's current values at call time; the builder can be changed and build
         * called again to produce further independent results.
         */
        public BrochureSearchResult build() {
            return new BrochureSearchResult(mBrochureId, mPage, mBrochurePriority, mPublishedFrom,
                    mMallLocation, mStoreLocation, mPublisherId);
        }
    }
}
