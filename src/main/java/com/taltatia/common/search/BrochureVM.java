/*
 * View model for one brochure card, merging group-level data, REST brochure details and search-hit
 * data into one object that serves both the brochure card and the card location binders.
 * Everything is fixed at construction except the publisher fields, which stay null until
 * addPublisherInfo is called with the publisher's REST data. Preview image URLs are looked up by
 * size key in the brochure's image map.
 */
package com.taltatia.common.search;

import android.util.Pair;

import com.taltatia.common.cards.Badge;
import com.taltatia.common.cards.BrochureCardBinder;
import com.taltatia.common.cards.CardLocationBinder;
import com.taltatia.common.restapi.BrochureRestResult;
import com.taltatia.common.restapi.PublisherRestResult;
import com.taltatia.common.utils.BitmapUtils;

import java.util.Map;

public class BrochureVM implements BrochureCardBinder.BrochureCardModel, CardLocationBinder.CardLocationModel {

    /**
     * These strings are the keys of the image map returned by BrochureRestResult and are the
     * accepted arguments of getImagePathForSize.
     */
    public static final String IMAGE_SMALL = "75x96";
    public static final String IMAGE_NORMAL = "120x150";
    public static final String IMAGE_BIGGER = "190x200";
    public static final String IMAGE_LARGE = "260x270";
    public static final String IMAGE_EXTRA_LARGE = "320x480"; // largest image size

    /**
     * Mutable and null until addPublisherInfo runs; every publisher-type check below depends on
     * it.
     */
    private String mPublisherName;
    private String mPublisherType;
    private String publisherImage;

    private final String mGroupType;
    private final String mGroupLabel;
    private final long mId;
    private final String mTitle;
    private final Map<String, String> mImages;
    private final String mValidFrom;
    private final String mValidUntil;
    private final String mPublishedFrom;
    /**
     * Latitude first, longitude second; null when the search hit carried neither a store nor a
     * mall location.
     */
    private final Pair<Double, Double> mStoreOrMallLatAndLng;
    private final boolean mHasCoupons;
    private final long mPublisherId;
    private final int mPageWithResult;

    /**
     * All three arguments must be non-null, since fields are read from each of them without
     * checks.
     */
    public BrochureVM(BrochureGroupSearchResult brochureGroupSearchResult, BrochureRestResult brochureRestResult,
                      BrochureSearchResult brochureSearchResult) {
        mGroupType = brochureGroupSearchResult.getType();
        mGroupLabel = brochureGroupSearchResult.getLabel();
        mId = brochureRestResult.getId();
        mTitle = brochureRestResult.getTitle();
        mImages = brochureRestResult.getBrochureImages();
        mValidFrom = brochureRestResult.getValidFrom();
        mValidUntil = brochureRestResult.getValidUntil();
        mPublishedFrom = brochureRestResult.getPublishedFrom();
        // Store location wins over mall location; for example, a hit with store at (48.1, 11.5)
        // and a mall elsewhere yields the pair (48.1, 11.5).
        if(brochureSearchResult.getStoreLocation() != null) {
            mStoreOrMallLatAndLng = new Pair<>(brochureSearchResult.getStoreLocation().getLat(), brochureSearchResult.getStoreLocation().getLon());
        } else if (brochureSearchResult.getMallLocation() != null) {
            mStoreOrMallLatAndLng = new Pair<>(brochureSearchResult.getMallLocation().getLat(), brochureSearchResult.getMallLocation().getLon());
        } else {
            mStoreOrMallLatAndLng = null;
        }
        mHasCoupons = brochureRestResult.hasCoupons();
        mPublisherId = brochureSearchResult.getPublisherId();
        // Stored one higher than the search hit's page, so a hit on page 0 is reported as page 1.
        mPageWithResult = brochureSearchResult.getPage() + 1;
    }

    // BrochureCardModel

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public String getRetailerName() {
        return getPublisherName();
    }

    @Override
    public String getPublisherName() {
        return mPublisherName;
    }

    @Override
    public String getBrochurePreviewImageUrl(BitmapUtils.ImageSize imageSize) {
        String dimensions;

        // Maps each image size to its dimension key; NORMAL_2X, for example, resolves to the
        // "190x200" entry. A null imageSize throws NullPointerException when the switch runs.
        switch (imageSize) {
            case SMALL:
                dimensions = IMAGE_SMALL;
                break;
            case NORMAL:
                dimensions = IMAGE_NORMAL;
                break;
            case NORMAL_2X:
                dimensions = IMAGE_BIGGER;
                break;
            case LARGE:
                dimensions = IMAGE_LARGE;
                break;
            case EXTRA_LARGE:
                dimensions = IMAGE_EXTRA_LARGE;
                break;
            // Any other constant added to ImageSize falls back to the normal size instead of
            // failing.
            default:
                dimensions = IMAGE_NORMAL;
                break;
        }

        return getImagePathForSize(dimensions);
    }

    @Override
    public String getPublishDate() {
        return mPublishedFrom;
    }

    @Override
    public String getValidFrom() {
        return mValidFrom;
    }

    @Override
    public String getValidUntil() {
        return mValidUntil;
    }

    @Override
    public boolean hasCoupons() {
        return mHasCoupons;
    }

    @Override
    public boolean hasBadge() {
        return false;
    }

    @Override
    public Badge[] getBadges() {
        return new Badge[0];
    }

    @Override
    public boolean isMall() {
        return false;
    }

    @Override
    public long getMallId() {
        // Returns the publisher id, the same value as getRetailerId and getPublisherId.
        return mPublisherId;
    }

    @Override
    public boolean isRetailer() {
        // Throws NullPointerException if called before addPublisherInfo, because
        // isRetailerBrochure compares mPublisherType.
        return isRetailerBrochure();
    }

    @Override
    public long getRetailerId() {
        return mPublisherId;
    }

    @Override
    public long getPublisherId() {
        return mPublisherId;
    }

    // CardLocationModel

    @Override
    public Pair<Double, Double> getStoreLocation() {
        // Returns the store-or-mall pair chosen in the constructor; getMallLocation returns the
        // same pair.
        return mStoreOrMallLatAndLng;
    }

    @Override
    public Pair<Double, Double> getMallLocation() {
        return mStoreOrMallLatAndLng;
    }

    // default methods

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same result
        // Long.hashCode gives; id 5 hashes to 5.
        return (int) (mId ^ (mId >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrochureVM that = (BrochureVM) o;

        // Identity is the brochure id alone, so two view models for the same brochure from
        // different groups or pages are equal.
        return mId == that.mId;
    }

    // methods

    public String getTitle() {
        return mTitle;
    }

    /**
     * Get URL of a brochure image for the given size
     * @param imageSize One of {@link BrochureVM#IMAGE_SMALL}, {@link BrochureVM#IMAGE_NORMAL},
     *                  {@link BrochureVM#IMAGE_BIGGER}, {@link BrochureVM#IMAGE_LARGE},
     *                  {@link BrochureVM#IMAGE_EXTRA_LARGE}
     * @return Brochure image URL for a given size
     */
    public String getImagePathForSize(String imageSize) {
        // Returns null when the image map has no entry for the given key.
        return mImages.get(imageSize);
    }

    /**
     * Get location of the retailer (in case a retailer is in the brochure - not always the case) or
     * location of the brochure mall.
     *
     * @return a pair with lat and lon
     */
    public Pair<Double, Double> getStoreOrMallLatAndLng() {
        return mStoreOrMallLatAndLng;
    }

    /**
     * Setter to add the publisher's info to the brochure knowing it's id
     * Useful to have all info about the brochure in one object
     * @param publisherRestResult
     */
    public void addPublisherInfo(PublisherRestResult publisherRestResult) {
        // Overwrites any earlier publisher values; call it before the publisher-type checks or the
        // name getters return useful data.
        mPublisherName = publisherRestResult.getName();
        mPublisherType = publisherRestResult.getPublisherType();
        publisherImage = publisherRestResult.getPublisherImage();
    }

    public String getPublisherType() {
        return mPublisherType;
    }

    public int getPageWithResult() {
        return mPageWithResult;
    }

    public boolean isRetailerBrochure() {
        // Requires addPublisherInfo first; a null publisher type makes this and the two checks
        // below throw NullPointerException. Matching is exact and case-sensitive.
        return mPublisherType.equals("RETAILER");
    }

    public boolean isMallBrochure() {
        return mPublisherType.equals("MALL");
    }

    public boolean isManufacturerBrochure() {
        return mPublisherType.equals("MANUFACTURER");
    }

    public String getGroupType() {
        return mGroupType;
    }

    public String getGroupLabel() {
        return mGroupLabel;
    }

    public String getPublisherImage() {
        return publisherImage;
    }
}
