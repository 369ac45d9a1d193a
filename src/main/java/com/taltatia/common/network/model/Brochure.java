/*
 * A serializable model of one brochure that card views read through the binder interfaces it
 * implements, with fields filled in through setters or copied from another instance. Each date is
 * kept both as a Date and as a string formatted with DateHelper.dateInFormat(); the date setters
 * and the copy constructor update both together. Per-page data sits in parallel arrays indexed by
 * zero-based page number, while separate boolean flags describe the brochure as a whole. Equality
 * and hashing use only the brochure id, ordering uses the valid-from date, and the "new" state is
 * worked out from the published date and then cached.
 */
package com.taltatia.common.network.model;

import android.content.Context;
import android.content.res.Resources;

import com.taltatia.common.cards.Badge;
import com.taltatia.common.cards.BrochureCardBinder;
import com.taltatia.common.cards.BrochureSimpleCardView;
import com.taltatia.common.cards.CardDistanceBinder;
import com.taltatia.common.location.LocationFormatter;
import com.taltatia.common.network.BasicConfig;
import com.taltatia.common.utils.BitmapUtils;
import com.taltatia.common.utils.DateHelper;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Representation of a brochure ("Prospekt"). A brochure normally contains
 * several pages ("Seiten"), of which the preview image for the whole brochure
 * is one (the first page). A Brochure is normally associated with a retailer and a
 * {@link BrochureSector}. The brochure is valid for a time period identified
 * using a begin and end date.
 */
public class Brochure implements BrochureCardBinder.BrochureCardModel,BrochureSimpleCardView.BrochureBinder, CardDistanceBinder.CardDistanceModel, Serializable, Comparable<Brochure> {

    /**
     * Java serialization checks this value when reading a stored instance, so changing it makes
     * earlier serialized brochures fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 74753431L;

    // JSON Tag names received from the WebApi
    public static final String BROCHURE_LIST_JSON_KEY = "brochures";
    public static final String BROCHURE_ID = "id";
    public static final String BROCHURE_RETAILER_ID = "retailerId";
    public static final String BROCHURE_MALL_ID = "mallId";
    public static final String BROCHURE_PUBLISHER_ID = "publisherId";
    public static final String BROCHURE_RETAILER_NAME = "retailerName";
    public static final String BROCHURE_PUBLISHER_TYPE = "publisherType";
    public static final String BROCHURE_PUBLISHER_NAME = "publisherName";
    public static final String BROCHURE_PREVIEW_URLS = "previewUrls";
    public static final String PUBLISHER_ICON_URLS = "publisherIconUrls";
    public static final String PUBLISHER_ICON_128 = "icon_128x128";
    public static final String PUBLISHER_ICON_SQUARE = "icon_448x314";
    public static final String BROCHURE_QUERY = "query";
    public static final String BROCHURE_QUERY_LABEL = "brochureQueryLabel";
    public static final String BROCHURE_QUERY_TYPE = "brochureQueryType";
    public static final String BROCHURE_SECTOR = "sector";
    public static final String BROCHURE_PAGE = "page";
    public static final String BROCHURE_PAGES = "pages";
    public static final String BROCHURE_PAGE_COUNT = "pageCount";
    public static final String BROCHURE_VALID_FROM = "validFrom";
    public static final String BROCHURE_VALID_UNTIL = "validUntil";
    public static final String BROCHURE_DISTANCE = "minDistance";
    public static final String BROCHURE_TITLE = "title";
    public static final String BROCHURE_BADGES = "badges";
    public static final String BROCHURE_HIGHLIGHTS = "highlights";
    public static final String BROCHURE_DIRECT_BROCHURE_URL = "directBrochureUrl";
    public static final String BROCHURE_DIRECT_BROCHURE_PAGE_URL = "directBrochurePageUrl";
    public static final String BROCHURE_VALID_HIDE_VALIDITY = "hideValidity";

    public static final String BROCHURE_COUPONS_IDS = "couponIds";
    public static final String PAGE_IMAGE_URLS = "imageUrls";

    /**
     * These carry the same strings as IMAGE_NORMAL and IMAGE_ZOOM below, so a key compared against
     * either pair gives the same result.
     */
    public static final String PAGE_NORMAL     = "normal";
    public static final String PAGE_ZOOM       = "zoom";

    public static final String HAS_PRODUCTS  = "hasProducts";
    public static final String HAS_COUPONS   = "hasCoupons";
    public static final String HAS_LINKOUTS  = "hasLinkOuts";

    public static final String CURRENT_PAGE  = "currentPage";

    public static final String SHELF_POSITION_QUERY  = "shelfPosition";

    /**
     * 24 * 60 * 60 * 1000 = 86400000, and DAYS_BEFORE_NEW below is three times this value.
     */
    public static final long DAY_IN_MS = 86400000L;
    // three days in milliseconds
    public static final long DAYS_BEFORE_NEW = 259200000L;

    public static final String IMAGE_NORMAL = "normal";
    public static final String IMAGE_MEDIUM = "medium";
    public static final String IMAGE_ZOOM   = "zoom";
    public static final String IMAGE_ZOOM_LARGE   = "zoomLarge";
    public static final String IMAGE_SMALL_PREVIEW = "smallPreview";
    public static final String IMAGE_LARGE_PREVIEW = "largePreview";
    public static final String IMAGE_IPAD_FULLSCREEN= "ipadFullscreen";
    public static final String IMAGE_IPAD_PREVIEW = "ipadPreview";
    public static final String IMAGE_IPHONE_FULLSCREEN= "iphoneFullscreen";

    public static final String TRAFFIC_SOURCE_BROCHURE_VIEWER = "BrochureViewer";
    public static final String TRAFFIC_SOURCE_PRODUCT_SEARCH = "ProductSearch";
    public static final String TRAFFIC_SOURCE_MAP_SEARCH = "StoreMapSearch";

    public static final String PUBLISHER_TYPE_RETAILER_NAME = "RETAILER";
    /**
     * The int codes are what mPublisherType stores: isRetailer() tests for 0 and isMall() for 2,
     * so OTHER (-1) and MANUFACTURER (1) make both of them false.
     */
    public static final int PUBLISHER_TYPE_RETAILER = 0;

    public static final String PUBLISHER_TYPE_MANUFACTURER_NAME = "MANUFACTURER";
    public static final int PUBLISHER_TYPE_OTHER = -1;
    public static final int PUBLISHER_TYPE_MANUFACTURER = 1;

    public static final String PUBLISHER_TYPE_MALL_NAME = "MALL";
    public static final int PUBLISHER_TYPE_MALL = 2;


    public static final String PAGE_IPHONE_PREVIEW="iphonePreview";
    public static final String PAGE_LARGE_PREVIEW="largePreview";
    public static final String PAGE_IPAD_PREVIEW ="ipadPreview";
    public static final String PAGE_IPHONE_FULLSCREEN="iphoneFullscreen";
    public static final String PAGE_IPAD_FULLSCREEN="ipadFullscreen";

    public static final String PAGE_SMALL_PREVIEW ="smallPreview";
    public static final String PAGE_TYPE = "pageType";
    /**
     * DEFAULT and OFFER hold the same value "Offers", so a page type set to either one compares
     * equal to the other.
     */
    public static final String PAGE_TYPE_DEFAULT = "Offers";
    public static final String PAGE_TYPE_OFFER = "Offers";

    public static final String PAGE_TYPE_DEEPLINK = "External";
    public static final String PAGE_TYPE_STORES = "Stores";
    public static final String PAGE_TYPE_STORE_DETAILS_MAP = "MapScreen-StoreDetails";
    public static final String PAGE_TYPE_STORE_DETAILS_SHELF = "HomeScreen-StoreDetails";
    public static final String PAGE_TYPE_STORE_DETAILS_STORES = "StoreScreen-StoreDetails";
    public static final String PAGE_TYPE_SIMILAR_BROCHURES = "SimilarBrochures";
    public static final String PAGE_TYPE_COUPON_EMPTY = "CouponEmptyView";
    public static final String PAGE_TYPE_FAVOURITEN_EMPTY = "FavoritenEmptyView";
    public static final String PAGE_TYPE_SHOPPINGLIST_EMPTY = "ShoppingListEmptyView";
    public static final String PAGE_TYPE_SHOPPING_LIST_DETAIL_SCREEN = "ShoppingListDetailScreen";
    public static final String PAGE_TYPE_SLAPP_SHOPPING_LIST_DETAIL_SCREEN = "EXT_SLAPP_ItemDetails";

    public static final String PAGE_TYPE_COUPON_DETAILS = "CouponDetails";
    public static final String PAGE_TYPE_SMARTLINK = "Smartlink";
    public static final String PAGE_TYPE_LPD = "LastPageDisplay";
    public static final String PAGE_TYPE_WIDGET = "HomeAndroidWidget";
    public static final String PAGE_TYPE_ONBOARDING = "OnBoarding";
    public static final String PAGE_TYPE_FAVORITES = "Ticker";

    public static final String PAGE_TYPE_REQUEST_RETAILER = "RequestRetailer";
    public static final String PAGE_TYPE_SEARCH = "Search";
    public static final String PAGE_TYPE_SINGLENOTIFICATION = "SingleNotification";
    public static final String PAGE_TYPE_GEOFENCING_SINGLENOTIFICATION = "SingleGeofenceNotification";
    public static final String PAGE_TYPE_MULTINOTIFICATION = "MultiNotification";
    public static final String PAGE_TYPE_GEOFENCING_MULTINOTIFICATION = "MultiGeofenceNotification";

    public static final String PAGE_TYPE_BROCHURE_VIEWER_SCREEN = "BrochureViewer";

    // Page related properties
    private String[] mImageUrlsNormal;
    /**
     * Index i holds the URL for page i. A non-null mImageUrlsNormal is what includesPages() and
     * getPageImageUrl() check for, so the zoom array has to be set along with it or a zoom lookup
     * will fail.
     */
    private String[] mImageUrlsZoom;
    private String[] mImageUrlsPreview;

    /**
     * These are per-page flags, unlike the brochure-wide m*Flag booleans. getHasProducts and
     * getHasCoupons expect their arrays to be non-null, getHasLinkouts also accepts null, and any
     * of them returns false for a page index past the end of its array.
     */
    private  boolean[] mHasProducts;
    private  boolean[] mHasCoupons;
    private  boolean[] mHasLinkouts;
    private List<Long> mCouponsIds;
    private  String[] mDirectBrochureUrls;

    // general properties
    private String mPublishedDateFormatted;
    /**
     * This is the only field that equals() and hashCode() use, so two instances with the same id
     * count as the same brochure even when every other field differs.
     */
    private long mBrochureId;
    private int mRetailerId;
    private int mMallId;
    private long mPublisherId;
    private String mRetailerName;
    private String mPublisherName;
    /**
     * Starts at 0, which is PUBLISHER_TYPE_RETAILER, so a brochure whose type was never set
     * reports isRetailer() as true.
     */
    private int mPublisherType;
    private String mTitle;
    private String mPublisherIconUrl;
    private String mSquarePublisherIconUrl;
    private BrochureSector mBrochureSector;
    private int mPageCount;
    private String mValidFromFormatted;
    private String mValidUntilFormatted;
    /**
     * Boxed and null until setDistance runs; getDistance() unboxes it, so calling it before then
     * throws NullPointerException.
     */
    private Double mDistance;
    private String mDistancePretty;
    private String mBrochurePreviewImage;
    private String mBrochureWidgetPreviewImage;

    private String mCity;
    private String mLat;
    private String mLng;

    /**
     * Starts at the moment of construction, so a brochure whose published date is never set counts
     * as new for the next three days.
     */
    private Date mPublishedDate = new Date();
    /**
     * Public, but assigning to it directly leaves mValidFromFormatted unchanged; setValidFrom
     * updates both fields.
     */
    public Date mValidFrom;
    private Date mValidUntil;
    private List<Badge> mBadgeList;

    private String mDirectBrochureUrl;

    private boolean mHideValidity;

    private boolean mProductsFlag;
    private boolean mCouponsFlag;
    private boolean mLinkoutsFlag;
    /**
     * Null means "not worked out yet"; isNewBrochure() fills it in on first use, and the
     * published-date setters overwrite it.
     */
    private Boolean   mIsNewBrochure;
    private boolean mExpired;
    private boolean mIsRead;

    /**
     * Default constructor enabling default instantiation
     */
    public Brochure() {
    }

    /**
     * Arrays, lists, dates and the badge list are shared with the source, not copied, so a change
     * to one brochure's elements shows up in the other. The formatted date strings are rebuilt
     * from the dates, and a null date leaves its string null. The cached "new" state is copied as
     * it is, not worked out again.
     */
    protected Brochure(final Brochure brochure){
        mImageUrlsNormal = brochure.mImageUrlsNormal;
        mImageUrlsZoom = brochure.mImageUrlsZoom;
        mImageUrlsPreview = brochure.mImageUrlsPreview;
        mHasProducts = brochure.mHasProducts;
        mHasCoupons = brochure.mHasCoupons;
        mHasLinkouts = brochure.mHasLinkouts;
        mCouponsIds = brochure.mCouponsIds;
        mDirectBrochureUrls = brochure.mDirectBrochureUrls;
        mPublishedDate = brochure.mPublishedDate;
        if (mPublishedDate != null) {
            mPublishedDateFormatted = DateHelper.dateInFormat().format(mPublishedDate);
        }
        mBrochureId = brochure.mBrochureId;
        mMallId = brochure.mMallId;
        mTitle = brochure.mTitle;
        mRetailerId = brochure.mRetailerId;
        mRetailerName = brochure.mRetailerName;
        mPublisherId = brochure.mPublisherId;
        mPublisherName = brochure.mPublisherName;
        mPublisherType = brochure.mPublisherType;
        mPublisherIconUrl = brochure.mPublisherIconUrl;
        mBrochureSector = brochure.mBrochureSector;
        mSquarePublisherIconUrl = brochure.mSquarePublisherIconUrl;
        mPageCount = brochure.mPageCount;
        mValidFrom = brochure.mValidFrom;
        if (mValidFrom != null) {
            mValidFromFormatted = DateHelper.dateInFormat().format(mValidFrom);
        }
        mValidUntil = brochure.mValidUntil;
        if (mValidUntil != null) {
            mValidUntilFormatted = DateHelper.dateInFormat().format(mValidUntil);
        }
        mDistance = brochure.mDistance;
        mBrochurePreviewImage = brochure.mBrochurePreviewImage;
        mCity = brochure.mCity;
        mLat = brochure.mLat;
        mLng = brochure.mLng;
        mDirectBrochureUrl = brochure.mDirectBrochureUrl;
        mHideValidity = brochure.mHideValidity;
        mProductsFlag = brochure.mProductsFlag;
        mCouponsFlag = brochure.mCouponsFlag;
        mLinkoutsFlag = brochure.mLinkoutsFlag;
        mIsNewBrochure = brochure.mIsNewBrochure;
        mDistancePretty = brochure.mDistancePretty;
        mBrochureWidgetPreviewImage = brochure.mBrochureWidgetPreviewImage;
        mExpired = brochure.mExpired;
        mIsRead = brochure.mIsRead;
        mBadgeList = brochure.mBadgeList;
    }

    /**
     * Returns true only when publishDate is strictly later than now minus 259200000 ms. For
     * example, a date two days back gives true, and a date exactly three days back gives false.
     * publishDate must not be null.
     */
    public static boolean isNewBrochure(Date publishDate) {
        Date threeDaysAgo = new Date(System.currentTimeMillis() - DAYS_BEFORE_NEW);
        return publishDate.after(threeDaysAgo);
    }

    @Override
    public boolean equals(Object o) {
        // Matches hashCode(): both look only at mBrochureId.
        return (o instanceof Brochure) && (mBrochureId == ((Brochure) o).mBrochureId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its upper half into its lower half; id 5
        // gives 5, and id 2^32 gives 1.
        return (int) (mBrochureId ^ (mBrochureId >>> 32));
    }

    @Override
    public int compareTo(Brochure another) {
        // Brochures with different ids are ordered by valid-from date, so both dates have to be
        // non-null. Brochures with equal ids compare as 0 whatever their dates are.
        if (another.getId() != getId())
            return getValidFromDate().compareTo(another.getValidFromDate());
        return 0;
    }

    @Override
    public String getRetailerName() {
        return mRetailerName;
    }

    public void setRetailerName(final String retailerName) {
        mRetailerName = retailerName;
    }

    /*
     * Methods needed for Card support
     */

    @Override
    public boolean isMall() {
        // True only for publisher code 2 (PUBLISHER_TYPE_MALL).
        return mPublisherType  == PUBLISHER_TYPE_MALL;
    }

    @Override
    public String getBrochurePreviewImage() {
        return mBrochurePreviewImage;
    }

    @Override
    public boolean isRead() {
        return mIsRead;
    }

    @Override
    public boolean isNewBrochure() {
        // The first call works the value out from mPublishedDate and stores it, and later calls
        // return the stored value even as time passes. Only setPublishedDate or
        // setPublishedDateFromJson refreshes it.
        if (mIsNewBrochure != null) {
            return mIsNewBrochure ;
        }
        mIsNewBrochure = isNewBrochure(mPublishedDate);
        return mIsNewBrochure;
    }

    @Override
    public boolean hasCoupons() {
        return mCouponsFlag;
    }

    @Override
    @Deprecated
    public String getValidityText(Resources res)
    {
        // Returns an empty string when validity is hidden; otherwise mValidFrom and mValidUntil
        // must both be set, since their millisecond times are passed to DateHelper.getDaysValid.
        return mHideValidity ? "" : DateHelper.getDaysValid(mValidFrom.getTime(), mValidUntil.getTime(), res);
    }

    @Override
    public boolean hasBadge() {
        // False for both a null list and an empty list, so a true result guarantees that
        // getBadges() can convert the list.
        return mBadgeList != null && mBadgeList.size() > 0;
    }

    @Override
    public List<Badge> getBadgeList() {
        return mBadgeList;
    }

    @Override
    public String getPrettyDistance() {
        return mDistancePretty;
    }

    @Override
    public boolean isRetailer() {
        // True only for publisher code 0, which is also the value of an unset field.
        return mPublisherType == PUBLISHER_TYPE_RETAILER;
    }

    @Override
    public int getRetailerIdInt() {
        return mRetailerId;
    }

    @Override
    public int getMallIdInt() {
        return mMallId;
    }

    public void setBadgeList(List<Badge> badgeList) {
        mBadgeList = badgeList;
    }
    /*
     * Methods needed for BrochureSimpleCardView.BrochureBinder
     */

    @Override
    public long getId() {
        return mBrochureId;
    }

    @Override
    public String getPublisherName() {
        return mPublisherName;
    }

    @Override
    public String getBrochurePreviewImageUrl(BitmapUtils.ImageSize size) {
        return mBrochurePreviewImage;
    }

    @Override
    public String getPublishDate() {
        return mPublishedDateFormatted;
    }

    @Override
    public String getValidFrom() {
        return mValidFromFormatted;
    }

    public void setValidFrom(Date validFrom){
        mValidFrom = validFrom;
        // validFrom must be non-null, because it is formatted straight away to keep
        // mValidFromFormatted in step with the date.
        mValidFromFormatted = DateHelper.dateInFormat().format(mValidFrom);
    }

    @Override
    public String getValidUntil() {
        return mValidUntilFormatted;
    }

    @Override
    public Badge[] getBadges() {
        // Copies the badge list into a new array of the same length; the list must be non-null,
        // which hasBadge() can confirm first.
        return mBadgeList.toArray(new Badge[mBadgeList.size()]);
    }

    @Override
    public long getMallId() {
        return mMallId;
    }

    @Override
    public long getRetailerId() {
        return mRetailerId;
    }

    public void setRetailerId(int retailerId) {
        mRetailerId = retailerId;
    }

    @Override
    public long getPublisherId() {
        return mPublisherId;
    }

    public void setPublisherId(long pubId){
        mPublisherId=pubId;
    }

    public void setMallId(int mallId) {
        mMallId = mallId;
    }

    public void setValidUntil(Date validUntil) {
        mValidUntil = validUntil;
        // validUntil must be non-null, because it is formatted straight away to keep
        // mValidUntilFormatted in step with the date.
        mValidUntilFormatted = DateHelper.dateInFormat().format(mValidUntil);
    }

    public void setPublisherName(String publisherName) {
        mPublisherName = publisherName;
    }


    @Override
    public double getDistance() {
        // Unboxes mDistance, so it works only after setDistance has stored a non-null value.
        return mDistance;
    }

    /**
     * Method that tells whether this brochure has an image for its pages already
     * (normal, zoom, preview)
     *
     * @return true if page images are present otherwise false;
     */
    public boolean includesPages(){
        // Checks only the normal-size array, which is the same test getPageImageUrl uses to pick
        // its path.
        return (mImageUrlsNormal != null);
    }

    /**
     * Method that delivers the URL for the page image of the page specified. If the page Images were already parsed
     * it returns the URL from the parsed data, otherwise the page image URL is constructed from the number of the page and
     * the brochure preview image.
     *
     * @param pageNumber page for which the image URL is supposed to be delivered
     * @param zoom whether the zoom image URL is requested instead of the normal one
     * @return String with the URL of the corresponding page
     */
    public String getPageImageUrl(int pageNumber, boolean zoom) {
        // When parsed URLs exist, returns the zoom or normal array entry for pageNumber, which
        // must lie within that array. Otherwise it builds the URL from the preview URL by
        // replacing "190x200" with "normal" and "page_0" with "page_" plus the number, and the
        // zoom flag plays no part. For example, a preview ending ".../190x200/page_0.jpg" with
        // pageNumber 3 gives ".../normal/page_3.jpg".
        if(mImageUrlsNormal != null){
            return zoom? mImageUrlsZoom[pageNumber] : mImageUrlsNormal[pageNumber];
        }
        else
            return mBrochurePreviewImage.replace("190x200", "normal").replace("page_0", "page_" + pageNumber);
    }

    /**
     * Method that delivers the URL for the preview image of the page specified from the parsed data.
     * Returns null if the page number is beyond the parsed page images.
     *
     * @param pageNumber page for which the image URL is supposed to be delivered
     * @return String with the URL of the corresponding page preview, or null
     */
    public String getPagePreviewImageUrl(int pageNumber) {
        // The bound check uses the length of mImageUrlsNormal, and the result comes from
        // mImageUrlsPreview. Both arrays must be set, and the preview array must be at least as
        // long as the normal array.
        if(pageNumber >= mImageUrlsNormal.length){
            return null;
        }
        else
            return mImageUrlsPreview[pageNumber];
    }

    /**
     * Check if a page of this brochure has any products for purchase on it, needs a parsed mHasProducts location
     *
     * @param pageNumber the page number to check
     * @return true if the page has any products, otherwise false
     */
    public boolean getHasProducts(int pageNumber) {
        // mHasProducts must be non-null. With an array of 4 entries, page 3 returns its entry and
        // page 4 returns false.
        if (pageNumber < mHasProducts.length) {
            return mHasProducts[pageNumber];
        } else {
            return false;
        }
    }

    public boolean hasProducts() {
        return mProductsFlag;
    }

    public void setHasProducts(boolean hasProducts) {
        this.mProductsFlag = hasProducts;
    }

    /**
     * Check if a page of this brochure has any coupons on it, needs a parsed mHasCoupons location
     *
     * @param pageNumber the page number to check
     * @return true if the page has any coupons, otherwise false
     */
    public boolean getHasCoupons(int pageNumber) {
        // mHasCoupons must be non-null. An index at or past the array length returns false, not an
        // exception.
        if (pageNumber < mHasCoupons.length) {
            return mHasCoupons[pageNumber];
        } else {
            return false;
        }
    }

    public void setHasCoupons(boolean hasCoupons) {
        this.mCouponsFlag = hasCoupons;
    }

    /**
     * Check if a page of this brochure has any hyperlinks on it, needs a parsed mHasLinkouts location
     *
     * @param pageNumber the page number to check
     * @return true if the page has any hyperlinks, otherwise false
     */
    public boolean getHasLinkouts(int pageNumber) {
        // The null check lets this run before link data has been parsed; in that case every page
        // reports false.
        if (mHasLinkouts != null && pageNumber < mHasLinkouts.length) {
            return mHasLinkouts[pageNumber];
        } else {
            return false;
        }
    }


    public void setHasLinkouts(boolean hasLinkouts) {
        this.mLinkoutsFlag = hasLinkouts;
    }

    public List<Long> getCouponsIds() {
        return mCouponsIds;
    }

    public void setCouponsIds(List<Long> couponsIds) {
        this.mCouponsIds = couponsIds;
    }

    public int getPageCount(){ return mPageCount; }

    public void setPageCount(int pc){ mPageCount = pc; }

    public Date getValidFromDate() {
        return mValidFrom;
    }

    public Date getValidUntilDate() {
        return mValidUntil;
    }


    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String brochureTitle){
        mTitle = brochureTitle;
    }

    @Deprecated
    public void setPublishedDateFromJson(String jsonFormatedDate) {
        try{
            DateFormat df = DateHelper.dateInFormat();
            // DateFormat.parse throws before the assignment if the text does not match, so on a
            // ParseException all three fields keep their previous values. On success the raw input
            // string becomes the formatted date, not a string reformatted from the parsed Date.
            mPublishedDate = df.parse(jsonFormatedDate);
            mPublishedDateFormatted = jsonFormatedDate;
            mIsNewBrochure = isNewBrochure(mPublishedDate);
        }
        catch(ParseException pe){

        }
    }

    public Date getPublishedDate() {
        return mPublishedDate;
    }

    public void setPublishedDate(Date publishedDate) {
        mPublishedDate = publishedDate;
        // publishedDate must be non-null. Both the formatted string and the cached "new" state are
        // set again here, so getPublishDate() and isNewBrochure() reflect the new date straight
        // away.
        mPublishedDateFormatted = DateHelper.dateInFormat().format(mPublishedDate);
        mIsNewBrochure = isNewBrochure(mPublishedDate);
    }

    public String getBrochureWidgetPreviewImage() {
        return mBrochureWidgetPreviewImage;
    }

    public void setBrochureWidgetPreviewImage(String mBrochureWidgetPreviewImage) {
        this.mBrochureWidgetPreviewImage = mBrochureWidgetPreviewImage;
    }

    public void setImageUrlsNormal(String[] imageUrlsNormal) {
        mImageUrlsNormal = imageUrlsNormal;
    }

    public void setImageUrlsZoom(String[] imageUrlsZoom) {
        mImageUrlsZoom = imageUrlsZoom;
    }

    public String[] getImageUrlsPreview() {
        return mImageUrlsPreview;
    }

    public void setImageUrlsPreview(String[] imageUrlsPreview) {
        mImageUrlsPreview = imageUrlsPreview;
    }

    public void setHasProducts(boolean[] hasProducts) {
        mHasProducts = hasProducts;
    }

    public void setHasCoupons(boolean[] mHasCoupons) {
        this.mHasCoupons = mHasCoupons;
    }

    public void setHasLinkouts(boolean[] hasLinkouts) {
        mHasLinkouts = hasLinkouts;
    }

    public String[] getDirectBrochureUrls() {
        return mDirectBrochureUrls;
    }

    public void setDirectBrochureUrls(String[] directBrochureUrls) {
        this.mDirectBrochureUrls = directBrochureUrls;
    }

    public void setBrochureId(long brochureId) {
        this.mBrochureId = brochureId;
    }

    @Deprecated
    public void setDistance(Context context, Double distance) {
        LocationFormatter formatter = new LocationFormatter(context, BasicConfig.isMetricSystemWithNullCheck());
        // distance must be non-null. NaN is shown as "-" but is still stored, and
        // getPrettyDistance() returns this formatted text, which depends on the metric-system
        // setting read from BasicConfig.
        mDistancePretty = distance.isNaN() ? "-" : formatter.getPrettyDistance(distance);
        this.mDistance = distance;
    }

    public void setPreviewImage(String mBrochurePreviewImage) {
        this.mBrochurePreviewImage = mBrochurePreviewImage;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public void setLat(String mLat) {
        this.mLat = mLat;
    }

    public void setLng(String mLng) {
        this.mLng = mLng;
    }

    public String getDirectBrochureUrl() {
        return mDirectBrochureUrl;
    }

    public void setDirectBrochureUrl(String directBrochureUrl) {
        this.mDirectBrochureUrl = directBrochureUrl;
    }

    public int getPublisherType() {
        return mPublisherType;
    }

    public void setPublisherType(int publisherType) {
        this.mPublisherType = publisherType;
    }


    public BrochureSector getBrochureSector() {
        return mBrochureSector;
    }

    public void setBrochureSector(BrochureSector sector) {
        this.mBrochureSector = sector;
    }

    public String getPublisherIconUrl() {
        return mPublisherIconUrl;
    }

    public void setPublisherIconUrl(String publisherIconUrl) {
        mPublisherIconUrl = publisherIconUrl;
    }

    public String getSquarePublisherIconUrl() {
        return mSquarePublisherIconUrl;
    }

    public void setSquarePublisherIconUrl(String publisherIconUrl) {
        mSquarePublisherIconUrl = publisherIconUrl;
    }

    public void setIsRead(boolean isRead) {
        mIsRead = isRead;
    }

    public boolean shouldShowValidity() {
        // Returns the inverse of the stored hide flag; getValidityText uses the same flag to
        // return an empty string.
        return !mHideValidity;
    }

    /**
     * Passing true hides the validity, and shouldShowValidity() then returns false.
     */
    public void setHideValidity(boolean hideValidity)
    {
        mHideValidity = hideValidity;
    }

    public boolean isExpired() {
        return mExpired;
    }

    public void setIsExpired(boolean expired) {
        mExpired = expired;
    }

    public boolean hasLinkouts() {
        return mLinkoutsFlag;
    }

}
