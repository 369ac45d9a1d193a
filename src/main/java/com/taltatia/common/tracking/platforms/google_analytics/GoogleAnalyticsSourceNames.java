/*
 * Fixed screen and source names reported to Google Analytics; the class holds only String
 * constants and its private constructor blocks instantiation.
 */
package com.taltatia.common.tracking.platforms.google_analytics;

public class GoogleAnalyticsSourceNames {

    /**
     * Constant names and sent values differ here: the stores page is reported as PublishersScreen.
     */
    public static final String PAGE_TYPE_STORES = "PublishersScreen";
    /**
     * The offer page is reported under the value HomeScreen, not a name containing "offer".
     */
    public static final String PAGE_TYPE_OFFER = "HomeScreen";
    public static final String PAGE_TYPE_COUPON_DETAILS = "CouponDetailsScreen";
    public static final String PAGE_TYPE_COUPON_EMPTY = "CouponEmptyScreen";
    public static final String PAGE_TYPE_FAVORITEN_EMPTY = "FavoritenEmptyScreen";
    public static final String PAGE_TYPE_ONBOARDING = "OnBoarding";
    public static final String PAGE_TYPE_SHOPPING_LIST = "ShoppingListDetailScreen";
    public static final String PAGE_TYPE_SHOPPING_LIST_EMPTY = "ShoppingListEmptyScreen";
    public static final String PAGE_TYPE_BROCHURE_VIEWER_SCREEN = "BrochureViewerScreen";
    public static final String PAGE_TYPE_SINGLENOTIFICATION = "SingleNotification";
    public static final String PAGE_TYPE_MULTINOTIFICATION = "MultiNotification";
    public static final String PAGE_TYPE_STORE_DETAILS = "StoreDetailsScreen";
    /**
     * The stores card uses the same Publishers prefix as the stores page value above.
     */
    public static final String PAGE_TYPE_STORES_CARD = "PublishersBrochuresCard";
    public static final String PAGE_TYPE_SIMILAR_BROCHURES = "SimilarBrochures";
    public static final String PAGE_TYPE_SEARCH = "SearchScreen";
    public static final String PAGE_TYPE_MALL_DETAILS_CARD = "MallDetailsCard";
    public static final String PAGE_TYPE_LPD = "LastPageDisplay";
    public static final String PAGE_TYPE_TICKER = "TickerListScreen";
    /**
     * This value contains a hyphen, unlike the camel-case values above, so it must be matched
     * exactly in reports.
     */
    public static final String PAGE_TYPE_SMARTLINK = "DBC-Smartlink";

    private GoogleAnalyticsSourceNames() {
        //Prevent instantiation
    }
}
