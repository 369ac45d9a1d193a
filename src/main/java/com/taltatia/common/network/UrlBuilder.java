package com.taltatia.common.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.settings.SettingsStorage;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Url constructor helper.
 * <p/>
 * The static keys (KEY_...) used for static url segments or keys can be found in basic config:
 *
 * <pre>
 * "urls": [
 *             {
 *                 "key": "brochurePagesList",
 *                 "url": "https://api.provider.example/v2/brochurepageslist/$brochureId"
 *             },
 *          </pre>
 */
public class UrlBuilder {

    /**
     * Each key is the business-domain name passed to the basic config lookup in getBaseUrl, so it
     * must match the config exactly. The accessor is private, so only this class reads it.
     */
    public enum BusinessDomain {
        GEOFENCING("geofencing"),
        SHOPPING_LOCATION("shoppingLocation"),
        TRACKING("tracking"),
        BROCHURES("brochures");

        private final String key;

        BusinessDomain(String key) {
            this.key = key;
        }

        private String key() {
            return key;
        }
    }

    public static final String COUPON_IDS = "couponIds";
    public static final String BROCHURE_ID = "brochureId";
    public static final String BROCHURE_CLICK_ID = "brochureClickId";
    public static final String REDEEM_TYPE = "redeemType";
    public static final String SECTOR_FILTER = "sectorFilter";
    public static final String RETAILER_FILTER = "retailerFilter";
    public static final String PUBLISHER_FILTER = "publisherFilter";
    public static final String MALL_FILTER = "mallFilter";
    public static final String STORE_FILTER = "storeFilter";
    public static final String BROCHURE_FILTER = "brochureFilter";
    public static final String NO_PROFILE = "noProfile";

    public static final String DEVICE_ID = "deviceId";
    public static final String PAGE = "page";
    public static final String VIEW = "view";
    public static final String SOURCE = "source";
    public static final String PAGETYPE = "pageType";
    public static final String TICKER_BROCHURE_ID_PAGE_PAIR = "brochureIdPagePairs";
    public static final String USER_IDENT = "userIdent";
    public static final String PARAM_PROJECTION = "projection";
    /**
     * Unlike the other constants, this holds a ready-made query fragment with its own "&" and "=".
     * Used as a key for appendQueryParameter, those characters would be percent-encoded, so it
     * suits appending to a url string rather than going through the builder.
     */
    public static final String PARAM_NOTIFICATION_PROVIDER_ANDROID_GCM = "&notificationProvider=ANDROID_GCM";
    public static final String CAMPAIGN_CHANNEL_TYPE = "campaignChannelType";
    public static final String PARAM_QUERY = "query";
    public static final String KEY_TICKER_READ_ALL = "alertReadAll";
    public static final String KEY_TICKER_UDID = "udid";
    public static final String KEY_TICKER_ID = "watcherId";
    public static final String KEY_VIEW_TYPE_ID = "viewTypeId";

    public static final String KEY_ALERT_VIEW_STATS = "alertViewStat";
    public static final String KEY_BRO_ID_SHORT = "broId";
    public static final String KEY_SEARCH = "search";
    public static final String KEY_TICKER_INIT = "alertInit";
    public static final String KEY_CATEGORY = "brochuresBySectorSortedByWatchers";
    public static final String KEY_TICKER = "watchers";
    public static final String KEY_COUPON = "coupon";
    public static final String KEY_BROCHURE_DETAILS = "brochureDetails";
    public static final String KEY_BROCHURE_NEAR = "brochuresListNearV2";
    public static final String KEY_BROCHURE_POPULAR = "brochuresListPopularV2";
    public static final String KEY_BROCHURE_NEW = "brochuresListNewV2";
    public static final String KEY_MALLS_AND_STORES = "mallsAndStores";
    public static final String KEY_BROCHURES_RESULT = "resultBrochures";

    public static final String KEY_STORES_V2 = "storesV2";
    public static final String KEY_STORES = "stores";
    public static final String KEY_STORES_OPEN = "currentlyOpen";
    public static final String KEY_STORE_DETAILS = "storeDetails";
    public static final String KEY_STORE_OPENING_HOURS = "provideOpeningHours";
    public static final String KEY_SUGGESTED_PUBLISHERS = "suggestedRetailers";
    public static final String KEY_RESULT_ITEMS = "resultItems";
    public static final String KEY_PRODUCT_SEARCH_SPLIT = "productSearchSplitList";
    public static final String KEY_IN_APP_MESSAGES = "inAppMessages";
    public static final String KEY_BROCHURE_PAGE_LIST = "brochurePagesList";
    public static final String KEY_PAGE_DETAILS = "pageDetailsV2";
    public static final String KEY_COUPON_VIEW = "couponView";
    public static final String KEY_COUPON_PDF = "couponPdf";
    public static final String KEY_SECTOR_LIST = "sectorList";
    public static final String KEY_DISABLE_USER_PROFILE = "disableUserProfile";
    public static final String KEY_TICKER_INIT_REGISTER = "alertInitAndRegister";
    public static final String KEY_DEVICE_TOKEN = "deviceToken";
    public static final String KEY_TRAFFIC_CONTROL = "trafficControl";
    /* in app msg */
    public static final String INAPP_MSG_APP_VERSION = "appVersion";
    /**
     * deviceType() and deviceString() both send "android", but under different keys.
     */
    public static final String INAPP_DEVICE_TYPE_KEY = "deviceType";
    public static final String INAPP_MSG_OS_VERSION = "osVersion";
    public static final String INAPP_PACKAGE_ID = "packageId";
    public static final String INAPP_MSG_DEVICE_STRING = "deviceString";
    public static final String VERSION_1 = "v1";
    public static final String VERSION_1_0 = "v1.0";

    @Inject
    BasicConfigWrapper mBasicConfigWrapper;
    @Inject
    SettingsStorage mSettingsStorage;
    @Inject
    InstallationManager mInstallationManager;
    @Inject
    LocationHelper mLocationHelper;

    /**
     * Created once per instance from the resolved base url. Every chained method appends to it and
     * returns this. appendQueryParameter never replaces a value, so calling a method twice, or
     * calling location() together with lat()/lng(), sends repeated keys.
     */
    private final Uri.Builder mBuilder;
    private final Context mContext;

    /**
     * The key that is used to get the url from the BasicConfig.
     */
    private String mUrlKey;
    private String mVersionKey;
    private BusinessDomain mBusinessDomain;
    private String mCriteria;
    /**
     * Values for the criteria argument. getBaseUrl uses the criteria only when a business domain
     * and a version key are also set; otherwise it is ignored.
     */
    public static final String CRITERIA_BY_TAG = "byTag";
    public static final String CRITERIA_BY_QUERY = "byQuery";

    UrlBuilder(Context context, String urlKey) throws IOException {
        this(context, urlKey, null);
    }

    UrlBuilder(Context context, String urlKey, String versionKey) throws IOException {
        this(context, urlKey, versionKey, null);
    }

    UrlBuilder(Context context, String urlKey, String versionKey, BusinessDomain businessDomain) throws IOException {
        this(context, urlKey, versionKey, businessDomain, null);
    }

    /**
     * Construction can throw IOException from loading the config, IllegalStateException for a null
     * url key, or IllegalArgumentException for a key the config does not know. No builder exists
     * in those cases.
     */
    UrlBuilder(Context context, String urlKey, String versionKey, BusinessDomain businessDomain, String criteria) throws IOException {
        // Must run first, because getBaseUrl below reads mBasicConfigWrapper and the device line
        // reads mInstallationManager. Both are null until injected.
        CommonDependencyInjection.getComponent(context).inject(this);
        mContext = context;
        mBusinessDomain = businessDomain;
        // The keys are stored before getBaseUrl is called, since it picks the lookup from them.
        mVersionKey = versionKey;
        mUrlKey = urlKey;
        mCriteria = criteria;

        final String baseUrl = getBaseUrl();
        mBuilder = Uri.parse(baseUrl).buildUpon();
        // Every url starts with a "device" parameter. Any "device=" text in the device type is
        // stripped so the prefix is not sent twice. For example, "device=phone" is sent as
        // device=phone rather than device=device%3Dphone.
        mBuilder.appendQueryParameter("device", mInstallationManager.getDeviceType().replaceAll("device=", ""));
    }

    /**
     * Appends the last known location of {@link LocationHelper}as query parameters.
     */
    public UrlBuilder location() throws LocationNotSetException {
        // Without a known location no coordinates are sent, so callers must handle
        // LocationNotSetException.
        if (mLocationHelper.getUserLocation() == null) {
            throw new LocationNotSetException();
        }
        mBuilder.appendQueryParameter("lat", String.valueOf(mLocationHelper.getUserLocation().getLatitude()));
        mBuilder.appendQueryParameter("lng", String.valueOf(mLocationHelper.getUserLocation().getLongitude()));
        return this;
    }

    /**
     * Appends the max distance to the builder as a query parameter, making sure it is fetched
     * from a synchronized source. Errors default to 25.0d.
     */
    public UrlBuilder distance() {

        // Blocks until the basic config is available. If loading fails with IOException or
        // IllegalArgumentException, the request still goes out, with maxDistance=25.0.
        try {
            mBuilder.appendQueryParameter("maxDistance", String.valueOf(mBasicConfigWrapper.getBasicConfigBlocking().getMaxDistance()));
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
            mBuilder.appendQueryParameter("maxDistance", "25.0");
        }

        return this;
    }

    public UrlBuilder onlyOpenStores(boolean openNow) {
        mBuilder.appendQueryParameter("currentlyOpen", Boolean.toString(openNow));
        return this;
    }

    public UrlBuilder openingHoursStatus() {
        mBuilder.appendQueryParameter(KEY_STORE_OPENING_HOURS, "true");
        return this;
    }

    /**
     * Appends the filter parameter to the builder.
     */
    public UrlBuilder filter(@NonNull String filterType, @NonNull String filter) {
        // The caller picks the key, normally one of the *_FILTER constants. The value is appended
        // as given and encoded by the builder.
        mBuilder.appendQueryParameter(filterType, filter);
        return this;
    }

    /**
     * Appends the deviceId to the builder.
     */
    public UrlBuilder deviceId() {
        // deviceId(), userId() and userIdent() all send the same installation-or-session id, each
        // under its own key.
        mBuilder.appendQueryParameter(DEVICE_ID, mInstallationManager.getInstallationOrSessionId());
        return this;
    }

    /**
     * Appends the couponIds to the builder.
     */
    public UrlBuilder couponIds(@NonNull String couponIds) {
        mBuilder.appendQueryParameter(COUPON_IDS, couponIds);
        return this;
    }

    /**
     * Appends the brochureClickId to the builder.
     */
    public UrlBuilder brochureClickId(String brochureClickId) {
        mBuilder.appendQueryParameter(BROCHURE_CLICK_ID, brochureClickId);
        return this;
    }

    /**
     * Appends the redeem-type parameter to the builder.
     */
    public UrlBuilder redeemType(String redeemType) {
        // Same key as REDEEM_TYPE, written as a literal.
        mBuilder.appendQueryParameter("redeemType", redeemType);
        return this;
    }


    /**
     * Adds the selected sector the list.
     */
    public UrlBuilder sectorFilter() {
        // When the stored sector filter is null or empty, no sectorFilter parameter is added at
        // all, rather than an empty one.
        final String sectors = mSettingsStorage.readStringValue("sector_filter");
        if (sectors != null && sectors.length() > 0) {
            mBuilder.appendQueryParameter(UrlBuilder.SECTOR_FILTER, sectors);
        }
        return this;
    }

    /**
     * Sets the {@code brochureFilter} param to the current url builder with the given brochure id.
     */
    public UrlBuilder brochureFilter(final long brochureId) {
        mBuilder.appendQueryParameter(BROCHURE_FILTER, String.valueOf(brochureId));
        return this;
    }

    /**
     * Sets the {@code brochureId} param to the current url builder with the given brochure id.
     */
    public UrlBuilder brochureId(final long brochureId) {
        mBuilder.appendQueryParameter(BROCHURE_ID, String.valueOf(brochureId));
        return this;
    }

    /**
     * Sets the {@code mallFilter} param to the current url builder with the given mall id.
     */
    public UrlBuilder mallFilter(final int mallId) {
        mBuilder.appendQueryParameter(MALL_FILTER, String.valueOf(mallId));
        return this;
    }

    /**
     * Sets the {@code storeFilter} param to the current url builder with the given store id.
     */
    public UrlBuilder storeFilter(final int storeId) {
        mBuilder.appendQueryParameter(STORE_FILTER, String.valueOf(storeId));
        return this;
    }

    /**
     * Sets the {@code retailerFilter} param to the current url builder with the given retailer id.
     */
    public UrlBuilder retailerFilter(final long retailerId) {
        mBuilder.appendQueryParameter(RETAILER_FILTER, String.valueOf(retailerId));
        return this;
    }

    /**
     * Sets the {@code retailerFilter} param to the current url builder with the given retailer ids.
     */
    public UrlBuilder retailerFilter(final String commaSeperatedIds) {
        mBuilder.appendQueryParameter(RETAILER_FILTER, commaSeperatedIds);
        return this;
    }

    /**
     * Sets the {@code retailerFilter} param to the current url builder with the given retailer ids.
     */
    public UrlBuilder retailerFilter(final List<Integer> retailerIds) {
        // Joins ids with commas, so [3, 7] becomes "3,7". An empty list still adds retailerFilter,
        // with an empty value.
        retailerFilter(TextUtils.join(",", retailerIds));
        return this;
    }


    /**
     * Sets the {@code publisherFilter} param to the current url builder with the given publisher id.
     */
    public UrlBuilder publisherFilter(final long id) {
        mBuilder.appendQueryParameter(PUBLISHER_FILTER, String.valueOf(id));
        return this;
    }

    /**
     * Sets the {@code publisherFilter} param to the current url builder with the given publisher ids.
     */
    public UrlBuilder publisherFilter(final String commaSeperatedIds) {
        mBuilder.appendQueryParameter(PUBLISHER_FILTER, commaSeperatedIds);
        return this;
    }

    /**
     * Filters those coupons that provide some offer information
     */
    public UrlBuilder offerFilter() {
        mBuilder.appendQueryParameter("hasOffer", "1");
        return this;
    }

    /**
     * Filters those products that are associated with coupons on associated brochure pages
     */
    public UrlBuilder couponFilter() {
        mBuilder.appendQueryParameter("onlyWithCoupons", "true");
        return this;
    }

    public UrlBuilder query(final String searchText) {
        mBuilder.appendQueryParameter(PARAM_QUERY, searchText);
        return this;
    }

    /**
     * Lowers the number of returned results.
     *
     * @param limit number of expected results
     */
    public UrlBuilder limit(int limit) {
        mBuilder.appendQueryParameter("limit", String.valueOf(limit));
        return this;
    }

    /**
     * adds the current user id for search as key {@code userId}
     */
    public UrlBuilder userId() {
        mBuilder.appendQueryParameter("userId", mInstallationManager.getInstallationOrSessionId());
        return this;
    }

    /**
     * return results starting with given offset
     */
    public UrlBuilder offset(int offset) {
        mBuilder.appendQueryParameter("offset", String.valueOf(offset));
        return this;
    }

    public UrlBuilder brochureIdPagePairs(final String pairsList) {
        mBuilder.appendQueryParameter(TICKER_BROCHURE_ID_PAGE_PAIR, pairsList);
        return this;
    }

    public UrlBuilder mergeLimit() {
        mBuilder.appendQueryParameter("mergeLimit", "true");
        return this;
    }

    public UrlBuilder slotId(String slotId) {
        mBuilder.appendQueryParameter("slotId", slotId);
        return this;
    }

    /**
     * Returns the base url from the basic config, cut off before the first "$" placeholder.
     */
    public String getBaseUrl() throws IOException {
        String baseUrl;

        // Lookups run from most to least specific. The criteria is used only with both a domain
        // and a version. A version without a domain goes through getRealUrlForKeyAndVersion, and
        // with neither only the key is used.
        try {
            if (mUrlKey == null) {
                throw new IllegalStateException("URL not specified");
            } else if (mBusinessDomain != null && mVersionKey != null && mCriteria != null) {
                baseUrl = mBasicConfigWrapper.getBasicConfigBlocking().getRealUrlForKey(mBusinessDomain.key(), mUrlKey, mVersionKey, mCriteria);
            } else if (mBusinessDomain != null && mVersionKey != null) {
                baseUrl = mBasicConfigWrapper.getBasicConfigBlocking().getRealUrlForKey(mBusinessDomain.key(), mUrlKey, mVersionKey);
            } else if (mBusinessDomain != null) {
                baseUrl = mBasicConfigWrapper.getBasicConfigBlocking().getRealUrlForKey(mBusinessDomain.key(), mUrlKey);
            } else if (mVersionKey != null) {
                baseUrl = mBasicConfigWrapper.getBasicConfigBlocking().getRealUrlForKeyAndVersion(mUrlKey, mVersionKey);
            } else {
                baseUrl = mBasicConfigWrapper.getBasicConfigBlocking().getRealUrlForKey(mUrlKey);
            }
        } catch (InvalidKeyException e) {
            // An unknown key surfaces as an unchecked IllegalArgumentException, keeping the
            // original exception as its cause.
            throw new IllegalArgumentException("No such Key: " + mUrlKey, e);
        }

        baseUrl = baseUrl.replaceAll("/123", "");

        // Cuts the url before the first placeholder and the "/" in front of it. For example,
        // ".../v2/brochurepageslist/$brochureId" becomes ".../v2/brochurepageslist". Path segments
        // added later take the placeholders' place.
        if (baseUrl.contains("$")) {
            baseUrl = baseUrl.substring(0, baseUrl.indexOf("$") - 1); //1 for "/" marker
        }

        return baseUrl;
    }

    /**
     * Builds from the current state and may be called repeatedly. The path always precedes the
     * query, whatever order the calls were made in.
     */
    public String buildUrl() {
        return mBuilder.build().toString();
    }

    /**
     * string to store the viewtype
     */
    public UrlBuilder view(String view) {
        mBuilder.appendQueryParameter(VIEW, view);
        return this;
    }

    /* string to store the view-resource value (e.g. a brochure id) */
    public UrlBuilder source(String source) {
        mBuilder.appendQueryParameter(SOURCE, source);
        return this;
    }

    /**
     * search service pageType
     */
    public UrlBuilder pageType(String pageType) {
        mBuilder.appendQueryParameter(PAGETYPE, pageType);
        return this;
    }

    /**
     * Appends the page number.
     */
    public UrlBuilder page(int page) {
        mBuilder.appendQueryParameter(PAGE, String.valueOf(page));
        return this;
    }

    /**
     * search service id. As this is the user id, the installation id is used.
     */
    public UrlBuilder userIdent() {
        mBuilder.appendQueryParameter(USER_IDENT, mInstallationManager.getInstallationOrSessionId());
        return this;
    }

    public UrlBuilder campaignChannelType(String campaignChannelType) {
        mBuilder.appendQueryParameter(CAMPAIGN_CHANNEL_TYPE, campaignChannelType);
        return this;
    }

    public UrlBuilder noProfile() {
        mBuilder.appendQueryParameter(NO_PROFILE, "true");
        return this;
    }

    /**
     * Each segment is encoded and joined with "/" in the given order, after the base url has been
     * cut at the first "$". The order must match the placeholders in the config url.
     */
    public UrlBuilder addPathSegments(final String... pathSegments) {
        for (String pathSegment : pathSegments) {
            mBuilder.appendPath(pathSegment);
        }
        return this;
    }

    public UrlBuilder lat(final double lat) {
        mBuilder.appendQueryParameter("lat", String.valueOf(lat));
        return this;
    }

    public UrlBuilder lng(final double lng) {
        mBuilder.appendQueryParameter("lng", String.valueOf(lng));
        return this;
    }

    public UrlBuilder minLat(final double latitude) {
        mBuilder.appendQueryParameter("minLat", String.valueOf(latitude));
        return this;
    }

    public UrlBuilder maxLat(final double latitude) {
        mBuilder.appendQueryParameter("maxLat", String.valueOf(latitude));
        return this;
    }

    public UrlBuilder minLng(final double longitude) {
        mBuilder.appendQueryParameter("minLng", String.valueOf(longitude));
        return this;
    }

    public UrlBuilder maxLng(final double longitude) {
        mBuilder.appendQueryParameter("maxLng", String.valueOf(longitude));
        return this;
    }

    /**
     * Same as location(), but under userLat/userLng, so both can be sent in one request.
     */
    public UrlBuilder userLocation() throws LocationNotSetException {
        if (mLocationHelper.getUserLocation() == null) {
            throw new LocationNotSetException();
        }
        mBuilder.appendQueryParameter("userLat", String.valueOf(mLocationHelper.getUserLocation().getLatitude()));
        mBuilder.appendQueryParameter("userLng", String.valueOf(mLocationHelper.getUserLocation().getLongitude()));
        return this;
    }

    /**
     * add app version.
     */
    public UrlBuilder appVersion() {
        // "0" is sent when the package cannot be found.
        String appVersion = "0";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            Timber.e(e1, "package name not found");
        }
        mBuilder.appendQueryParameter(INAPP_MSG_APP_VERSION, appVersion);
        return this;
    }

    /**
     * add device type ("android").
     */
    public UrlBuilder deviceType() {
        mBuilder.appendQueryParameter(INAPP_DEVICE_TYPE_KEY, "android");
        return this;
    }

    /**
     * add os version.
     */
    public UrlBuilder osVersion() {
        // Sends the API level number (for example 23), not the release name.
        mBuilder.appendQueryParameter(INAPP_MSG_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        return this;
    }

    /**
     * add package id.
     */
    public UrlBuilder packageId() {
        mBuilder.appendQueryParameter(INAPP_PACKAGE_ID, mContext.getPackageName());
        return this;
    }

    /**
     * add device string.
     */
    public UrlBuilder deviceString() {
        mBuilder.appendQueryParameter(INAPP_MSG_DEVICE_STRING, "android");
        return this;
    }

    /**
     * add the most common data projection for mobile requests.
     */
    public UrlBuilder projection() {
        mBuilder.appendQueryParameter(PARAM_PROJECTION, "mobile");
        return this;
    }
}
