/*
 * Serves Android search suggestions by calling a backend suggest endpoint and turning its JSON
 * into MatrixCursor rows. onCreate builds a UriMatcher for four paths under an authority derived
 * from the app id. query maps the matched path to one cursor builder and passes selectionArgs[0]
 * as the search text. Each builder uses getSuggestionArray or getSuggestionObject, which build a
 * URL through the injected UrlBuilderFactory, fetch it with a fresh SuggestionHelper and read a
 * JSON array by key. The static builders can also be called outside the provider with any Context.
 */
package com.taltatia.common.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.installation.MetaDataUtil;
import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.UrlBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * ContentProvider for Search
 */
public class SearchProvider extends ContentProvider {
    public static final int SEARCH_THRESHOLD = 1;
    /**
     * These are the path prefixes of the four suggestion URIs registered in buildUriMatcher. Each
     * is followed by the framework's suggest query segment.
     */
    public static final String LOCATION_SEARCH = "location_search";
    private static final String PRODUCT_SEARCH = "product_search";
    public static final String STORE_SEARCH = "store_search";
    public static final String PUBLISHER_SEARCH = "publisher_search";
    /**
     * Names ending in _API are the keys of the JSON arrays read from a response. Names ending in
     * _SUGGEST_API are the keys handed to the URL builder factory to pick the endpoint.
     */
    public static final String PRODUCT_SEARCH_API = "products";
    public static final String PRODUCT_SEARCH_SUGGEST_API = "productSearchSuggest";
    private static final String LOCATION_SEARCH_API = "localities";
    public static final String LOCATION_SEARCH_SUGGEST_API = "localizationSuggest";
    public static final String STORE_SEARCH_API = "retailers";
    public static final String STORE_SEARCH_SUGGEST_API = "storeSearchSuggest";
    public static final String PUBLISHER_SEARCH_API = "publishers";
    /**
     * Suggestion cursor columns are the row id, the shown text and the intent data. The extra form
     * adds an extra data value for the launched intent.
     */
    private static final String[] CURSOR_COLUMS = {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA};
    private static final String[] CURSOR_COLUMS_EXTRA = {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA};
    /**
     * These are the match codes returned by mURIMatcher and switched on in query.
     */
    private static final int LOCATION_SEARCH_ID = 0;
    private static final int PRODUCT_SEARCH_ID = 1;
    private static final int STORE_SEARCH_ID = 2;
    private static final int PUBLISHER_SEARCH_ID = 3;
    /**
     * Set in onCreate and null before it runs.
     */
    private UriMatcher mURIMatcher;

    /**
     * Each location becomes a row whose shown text and intent data are both its representation.
     * The extra data holds lat and lng joined by '&', so lat 52.5 and lng 13.4 give "52.5&13.4".
     */
    public static Cursor getLocationSearchCursor(Context context, String searchText) throws JSONException, IOException, LocationNotSetException {
        MatrixCursor dataCursor = new MatrixCursor(CURSOR_COLUMS_EXTRA);
        // Because useLocation is false, the suggest URL carries only the query text and no
        // location or distance.
        final JSONArray suggestArray = getSuggestionArray(context, searchText, LOCATION_SEARCH_API, LOCATION_SEARCH_SUGGEST_API, false);
        final int length = suggestArray.length();
        for (int i = 0; i < length; i++) {
            final String locationText = suggestArray.getJSONObject(i).getString("representation");
            final String locationCoordinate = suggestArray.getJSONObject(i).getString("lat") + "&" + suggestArray.getJSONObject(i).getString("lng");
            // The row id is the array index, so ids restart at 0 on every call.
            dataCursor.addRow(new Object[]{i, locationText, locationText, locationCoordinate});
        }
        return dataCursor;
    }

    /**
     * Makes the same request as getProductSearchCursor but returns the plain suggestion strings in
     * response order. An empty array gives an empty list.
     */
    public static List<String> getProductSearchList(Context context, String searchText) throws IOException, JSONException, LocationNotSetException {
        List<String> productsList = new ArrayList<String>();
        final JSONArray suggestArray = getSuggestionArray(context, searchText, PRODUCT_SEARCH_API, PRODUCT_SEARCH_SUGGEST_API, true);
        final int length = suggestArray.length();
        for (int i = 0; i < length; i++) {
            final String productName = suggestArray.getString(i);
            productsList.add(productName);
        }
        return productsList;
    }

    /**
     * Product suggestions are bare strings, so each one fills both the shown text and the intent
     * data.
     */
    public static Cursor getProductSearchCursor(Context context, String searchText) throws IOException, JSONException, LocationNotSetException {
        MatrixCursor dataCursor = new MatrixCursor(CURSOR_COLUMS);
        final JSONArray suggestArray = getSuggestionArray(context, searchText, PRODUCT_SEARCH_API, PRODUCT_SEARCH_SUGGEST_API, true);
        final int length = suggestArray.length();
        for (int i = 0; i < length; i++) {
            final String productName = suggestArray.getString(i);
            dataCursor.addRow(new Object[]{i, productName, productName});
        }
        return dataCursor;
    }

    /**
     * Each row shows the name, carries the numeric id as intent data and repeats the name as extra
     * data.
     */
    public static Cursor getRetailerSearchCursor(Context ctx, String searchText) throws IOException, JSONException, LocationNotSetException {
        MatrixCursor dataCursor = new MatrixCursor(CURSOR_COLUMS_EXTRA);
        final JSONArray suggestArray = getSuggestionArray(ctx, searchText, STORE_SEARCH_API, STORE_SEARCH_SUGGEST_API, true);
        final int length = suggestArray.length();
        for (int i = 0; i < length; i++) {
            final int publisherId = suggestArray.getJSONObject(i).getInt("id");
            final String publisherName = suggestArray.getJSONObject(i).getString("name");
            dataCursor.addRow(new Object[]{i, publisherName, publisherId, publisherName});
        }
        return dataCursor;
    }

    /**
     * Builds the suggest URL for urlKey with the search text, and adds location and distance only
     * when useLocation is set. It then fetches the JSON and returns the array under sectorName; a
     * missing key throws JSONException.
     */
    private static JSONArray getSuggestionArray(Context context, String searchText, String sectorName, String urlKey, boolean useLocation) throws IOException, JSONException, LocationNotSetException {
        UrlBuilder urlBuilder = CommonDependencyInjection.getComponent(context).urlBuilderFactory().createBuilder(urlKey);
        urlBuilder.query(searchText);
        if (useLocation) urlBuilder.location().distance();
        // A new helper is made per call, so each request goes through the component's inject
        // again.
        SuggestionHelper helper = new SuggestionHelper(context);
        final JSONObject httpJson = helper.getHttpJson(urlBuilder.buildUrl());
        return httpJson.getJSONArray(sectorName);
    }

    /**
     * Works like getSuggestionArray but always adds location and distance, and returns the whole
     * response for callers that read more than one array from it.
     */
    private static JSONObject getSuggestionObject(Context ctx, String searchText, String urlKey) throws IOException, JSONException, LocationNotSetException {
        UrlBuilder urlBuilder = CommonDependencyInjection.getComponent(ctx).urlBuilderFactory().createBuilder(urlKey);
        urlBuilder.query(searchText).location().distance();
        SuggestionHelper helper = new SuggestionHelper(ctx);
        return helper.getHttpJson(urlBuilder.buildUrl());
    }

    /**
     * The authority is the app id plus a fixed suffix. URIs from getBaseContentUri reach this
     * provider only if its declared authority is the same string.
     */
    private static String getContentAuthority(Context context) {
        String appId = MetaDataUtil.extractAppId(context);
        return appId + ".provider.SearchProvider";
    }

    public static Uri getBaseContentUri(Context context) {
        return Uri.parse("content://" + getContentAuthority(context));
    }

    /**
     * The matcher is built once here because query reads it. Returning true reports that the
     * provider loaded.
     */
    @Override
    public boolean onCreate() {
        String contentAuthority = getContentAuthority(getContext());
        mURIMatcher = buildUriMatcher(contentAuthority);
        return true;
    }

    /**
     * Only selectionArgs[0] is read; projection, selection and sortOrder are ignored. For example,
     * ".../product_search/search_suggest_query" with args {"milk"} matches PRODUCT_SEARCH_ID and
     * returns product rows for "milk".
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // Null args, a null first argument or an empty string skip the network and return a null
        // cursor.
        if (selectionArgs != null && selectionArgs[0] != null && selectionArgs[0].length() > 0) {
            try {
                switch (getURIMatcher().match(uri)) {
                    case LOCATION_SEARCH_ID: {
                        cursor = getLocationSearchCursor(getContext(), selectionArgs[0]);
                        break;
                    }
                    case PRODUCT_SEARCH_ID: {
                        cursor = getProductSearchCursor(getContext(), selectionArgs[0]);
                        break;
                    }
                    case STORE_SEARCH_ID: {
                        cursor = getStoreSearchCursor(selectionArgs[0]);
                        break;
                    }
                    case PUBLISHER_SEARCH_ID: {
                        cursor = getPublisherSearchCursor(selectionArgs[0]);
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("Unknown Uri: " + uri);
                }
            } catch (JSONException | IOException | LocationNotSetException e) {
                e.printStackTrace();
            }
        } else {
            Timber.d("query text empty");
        }
        return cursor;
    }

    /**
     * The provider is read-only: getType, insert, delete and update do nothing and return null or
     * 0.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Registers each search kind as "<kind>/<suggest query segment>" under the authority. Any
     * other path returns NO_MATCH, which falls to the default branch in query.
     */
    public UriMatcher buildUriMatcher(String contentAuthority) {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(contentAuthority, LOCATION_SEARCH + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, LOCATION_SEARCH_ID);
        matcher.addURI(contentAuthority, PRODUCT_SEARCH + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, PRODUCT_SEARCH_ID);
        matcher.addURI(contentAuthority, STORE_SEARCH + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, STORE_SEARCH_ID);
        matcher.addURI(contentAuthority, PUBLISHER_SEARCH + "/" + SearchManager.SUGGEST_URI_PATH_QUERY, PUBLISHER_SEARCH_ID);
        return matcher;
    }

    private UriMatcher getURIMatcher() {
        return mURIMatcher;
    }

    /**
     * Calls the store suggest endpoint with location and reads the array under the publishers key.
     * Each row shows the name, carries the id as intent data and repeats the name as extra data.
     */
    private Cursor getStoreSearchCursor(String searchText) throws IOException, JSONException, LocationNotSetException {
        MatrixCursor dataCursor = new MatrixCursor(CURSOR_COLUMS_EXTRA);
        final JSONArray suggestArray = getSuggestionArray(getContext(), searchText, PUBLISHER_SEARCH_API, STORE_SEARCH_SUGGEST_API, true);
        final int length = suggestArray.length();
        for (int i = 0; i < length; i++) {
            final int publisherId = suggestArray.getJSONObject(i).getInt("id");
            final String publisherName = suggestArray.getJSONObject(i).getString("name");
            dataCursor.addRow(new Object[]{i, publisherName, publisherId, publisherName});
        }
        return dataCursor;
    }

    /**
     * Names and ids come from the retailers array, and the type comes from the publishers array at
     * the same index. The publishers array must therefore have at least as many entries, or
     * getJSONObject throws.
     */
    private Cursor getPublisherSearchCursor(String searchText) throws IOException, JSONException, LocationNotSetException {
        MatrixCursor dataCursor = new MatrixCursor(CURSOR_COLUMS_EXTRA);
        final JSONObject suggestionObject = getSuggestionObject(getContext(), searchText, STORE_SEARCH_SUGGEST_API);
        final JSONArray suggestArray = suggestionObject.getJSONArray(STORE_SEARCH_API);
        final int length = suggestArray.length();
        for (int i = 0; i < length; i++) {
            final int publisherId = suggestArray.getJSONObject(i).getInt("id");
            final String publisherName = suggestArray.getJSONObject(i).getString("name");
            final String publisherType = suggestionObject.getJSONArray(PUBLISHER_SEARCH_API).getJSONObject(i).getString("type");
            // The extra column is 0 when the type contains "RETAILER" and -1 otherwise; for
            // example, "RETAILER" gives 0 and any type without that text gives -1.
            final int showIcon = publisherType.contains("RETAILER") ? 0 : -1;
            dataCursor.addRow(new Object[]{i, publisherName, publisherId, showIcon});
        }
        return dataCursor;
    }

    /**
     * The constructor asks the app's dependency component to inject this instance, so
     * mNetworkConnector is set before getHttpJson uses it.
     */
    public static class SuggestionHelper {
        /**
         * The field is package-private so the members injector in this package can assign it
         * directly.
         */
        @Inject
        NetworkConnector mNetworkConnector;

        public SuggestionHelper(Context context) {
            CommonDependencyInjection.getComponent(context).inject(this);
        }

        public JSONObject getHttpJson(String url) throws IOException {
            return mNetworkConnector.getHttpJson(url);
        }
    }

}
