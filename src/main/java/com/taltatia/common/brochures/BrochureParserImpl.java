/*
 * Turns one brochure JSON object into a Brochure model: top-level fields, validity dates, preview
 * and publisher icon URLs, per-page image URLs and flags, sector and badges. The overload that
 * takes image size keys does the work, and the two-argument overload fixes those keys to "normal"
 * and "zoom". The sector and publisher-type helpers run inside the same try block, so a
 * JSONException from any required field, in a helper or in the main body, makes the whole result
 * null. The injected Context supplies the preview size key, distance formatting and badge
 * resources, and the stats settings answer the optional read-state lookup.
 */
package com.taltatia.common.brochures;

import android.content.Context;

import com.taltatia.common.R;
import com.taltatia.common.cards.Badge;
import com.taltatia.common.network.model.Brochure;
import com.taltatia.common.network.model.BrochureSector;
import com.taltatia.common.utils.BrochureViewStatsSettings;
import com.taltatia.common.utils.DateHelper;
import com.crashlytics.android.Crashlytics;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrochureParserImpl implements BrochureParser {

    private final Context mContext;
    private final BrochureViewStatsSettings mBrochureViewStatsSettings;

    public BrochureParserImpl(Context context,
                              BrochureViewStatsSettings brochureViewStatsSettings) {
        mContext = context;
        mBrochureViewStatsSettings = brochureViewStatsSettings;
    }

    @Override
    public Brochure parseBrochure(JSONObject brochureJSon, String screenImageSize, String zoomImageSize, boolean getReadValue) {

        // Stays null for null input and is reset to null on any JSONException, so callers must
        // null-check the result.
        Brochure item = null;
        if (brochureJSon != null) {
            item = new Brochure();

            String previewImageKey = mContext.getString(R.string.preview_size);

            try {
                // Some payloads wrap the brochure under a "brochure" key; the nested object then
                // replaces the outer one, so all later lookups read the inner fields.
                if (brochureJSon.has(TICKER_BROCHURES)) {
                    brochureJSon = brochureJSon.getJSONObject(TICKER_BROCHURES);
                }

                // pageCount is required: getInt throws when it is missing or not numeric, which
                // ends in a null brochure. It also sizes the per-page arrays below.
                int pageCount = brochureJSon.getInt("pageCount");

                item.setBrochureId(brochureJSon.optLong("id"));
                item.setTitle(brochureJSon.optString("title"));
                item.setRetailerId(brochureJSon.optInt("retailerId"));
                item.setRetailerName(brochureJSon.optString("retailerName"));
                item.setPublisherId(brochureJSon.optLong("publisherId"));
                item.setPublisherName(brochureJSon.optString("publisherName"));
                item.setPublisherType(getPublisherType(brochureJSon.optString("publisherType")));
                item.setBrochureSector(getBrochureSector(brochureJSon));
                item.setMallId(brochureJSon.optInt("mallId"));
                item.setPageCount(pageCount);

                // These flags are set only when present, leaving the Brochure defaults otherwise.
                // getBoolean throws on a non-boolean value and fails the whole parse, while
                // hasLinkOuts below uses optBoolean and falls back to false.
                if (brochureJSon.has("hideValidity")) {
                    item.setHideValidity(brochureJSon.getBoolean("hideValidity"));
                }

                if (brochureJSon.has("hasProducts")) {
                    item.setHasProducts(brochureJSon.getBoolean("hasProducts"));

                }

                if (brochureJSon.has("hasCoupons")) {
                    item.setHasCoupons(brochureJSon.getBoolean("hasCoupons"));
                }

                if (brochureJSon.has("hasLinkOuts")) {
                    item.setHasLinkouts(brochureJSon.optBoolean("hasLinkOuts", false));
                }

                if (brochureJSon.has("couponIds")) {
                    JSONArray couponsIdsJson = brochureJSon.getJSONArray("couponIds");
                    List<Long> couponsIds = new ArrayList<>(couponsIdsJson.length());

                    for (int i = 0; i < couponsIdsJson.length(); i++) {
                        couponsIds.add(couponsIdsJson.getLong(i));
                    }

                    item.setCouponsIds(couponsIds);
                }

                // Both dates share one try, so if validFrom fails to parse, validUntil is not
                // attempted. The error is logged and parsing goes on instead of discarding the
                // brochure; a missing date key also ends up here.
                try {
                    item.setValidFrom(DateHelper.dateInFormat().parse(brochureJSon.optString("validFrom")));
                    item.setValidUntil(DateHelper.dateInFormat().parse(brochureJSon.optString("validUntil")));

                } catch (ParseException pex) {
                    Crashlytics.logException(pex);
                    pex.printStackTrace();
                }

                // Get expired status of brochure
                Date rightNow = new Date(System.currentTimeMillis());
                // A brochure with no parsed end date is never marked expired; otherwise it is
                // expired once the current time is past validUntil.
                item.setIsExpired(item.getValidUntilDate() != null
                        && rightNow.after(item.getValidUntilDate()));

                // The list builders in BrochuresManagerImpl pass false and fill read state in one
                // batch afterwards instead of doing one lookup per brochure.
                if (getReadValue) {
                    item.setIsRead(mBrochureViewStatsSettings.isReadBrochure(item));
                }

                // previewUrls is required, because getJSONObject throws if it is absent. The
                // preview key comes from the preview_size string resource, so it can differ by
                // resource configuration.
                item.setPreviewImage(brochureJSon.getJSONObject("previewUrls").optString(previewImageKey));
                item.setBrochureWidgetPreviewImage(brochureJSon.getJSONObject("previewUrls").optString("iphoneFullscreen"));

                // The null fallback leaves the URL null rather than empty when the key is absent.
                item.setDirectBrochureUrl(brochureJSon.optString("directBrochureUrl", null));

                item.setDistance(mContext, brochureJSon.optDouble("minDistance"));
                item.setCity(brochureJSon.optString(BROCHURE_CITY));
                item.setLat(brochureJSon.optString("lat"));
                item.setLng(brochureJSon.optString("lng"));

                item.setPublishedDateFromJson(brochureJSon.optString("publishedFrom"));

                if (brochureJSon.has("publisherIconUrls")) {
                    item.setPublisherIconUrl(brochureJSon.getJSONObject("publisherIconUrls").optString("icon_128x128"));
                    item.setSquarePublisherIconUrl(brochureJSon.getJSONObject("publisherIconUrls").optString("icon_448x314"));
                }

                // Page objects are keyed by 1-based number strings, while the arrays are 0-based.
                // With pageCount 3 the loop reads keys "1", "2" and "3" into indices 0, 1 and 2. A
                // missing page key throws, and the whole brochure becomes null.
                if (brochureJSon.has("pages")) {
                    JSONObject pagesObj = brochureJSon.getJSONObject("pages");
                    String[] urlNormal = new String[pageCount];
                    String[] urlZoom = new String[pageCount];
                    String[] urlPreview = new String[pageCount];
                    boolean[] hasProducts = new boolean[pageCount];
                    boolean[] hasCoupons = new boolean[pageCount];
                    boolean[] hasLinkouts = new boolean[pageCount];
                    String[] directBrochureUrl = new String[pageCount];
                    for (int i = 1; i <= pageCount; i++) {
                        JSONObject urlObj = pagesObj.getJSONObject(Integer.toString(i)).getJSONObject(PAGE_IMAGE_URLS);
                        // Populate urls according to screen resolution
                        urlNormal[i - 1] = urlObj.optString(screenImageSize);
                        urlZoom[i - 1] = urlObj.optString(zoomImageSize);
                        // Falls back to the ipadPreview size when a page lacks the preview key
                        // chosen by the resource.
                        urlPreview[i - 1] = urlObj.optString(previewImageKey, urlObj.optString("ipadPreview"));

                        hasProducts[i - 1] = pagesObj.getJSONObject(Integer.toString(i)).optBoolean("hasProducts");
                        hasCoupons[i - 1] = pagesObj.getJSONObject(Integer.toString(i)).optBoolean("hasCoupons");
                        hasLinkouts[i - 1] = pagesObj.getJSONObject(Integer.toString(i)).optBoolean("hasLinkOuts");
                        directBrochureUrl[i - 1] = pagesObj.getJSONObject(Integer.toString(i)).optString("directBrochurePageUrl");
                    }

                    item.setImageUrlsNormal(urlNormal);
                    item.setImageUrlsZoom(urlZoom);
                    item.setImageUrlsPreview(urlPreview);
                    // These per-page arrays go through overloads of the same setters that took
                    // brochure-level booleans above.
                    item.setHasProducts(hasProducts);
                    item.setHasCoupons(hasCoupons);
                    item.setHasLinkouts(hasLinkouts);
                    item.setDirectBrochureUrls(directBrochureUrl);
                }


                if (brochureJSon.has("badges")) {
                    JSONArray badges = brochureJSon.getJSONArray("badges");
                    // An empty badges array leaves the badge list unset rather than setting an
                    // empty list.
                    if (badges.length() > 0) {
                        List<Badge> badgeList = new ArrayList<>(badges.length());

                        for (int i = 0; i < badges.length(); i++) {
                            Badge badge = new Badge();
                            badge.parseValues(badges.getJSONObject(i), mContext.getResources());
                            badgeList.add(badge);
                        }

                        item.setBadgeList(badgeList);
                    }
                }
            } catch (JSONException jex) {
                item = null;
                jex.printStackTrace();
            }
        }

        return item;

    }

    @Override
    public Brochure parseBrochure(JSONObject brochureJSon, boolean getReadValue) {
        return parseBrochure(brochureJSon, "normal", "zoom", getReadValue);
    }

    /**
     * Returns null when "sector" is absent or JSON null. When it is present, all six fields are
     * required, and a missing one throws, which parseBrochure turns into a null brochure.
     */
    private BrochureSector getBrochureSector(JSONObject data) throws JSONException {
        BrochureSector brochureSector = null;
        if (!data.isNull("sector")) {
            JSONObject brochureSectorData = data.getJSONObject("sector");
            brochureSector = new BrochureSector();
            brochureSector.setIconUrl(brochureSectorData.getString("iconUrl"));
            brochureSector.setId(brochureSectorData.getInt("id"));
            brochureSector.setMobileIconUrl(brochureSectorData.getString("mobileIconUrl"));
            brochureSector.setName(brochureSectorData.getString("name"));
            brochureSector.setSmallIconUrl(brochureSectorData.getString("smallIconUrl"));
            brochureSector.setMobileOffersIconUrl(brochureSectorData.getString("mobileOffersIconUrl"));
        }
        return brochureSector;
    }

    /**
     * Maps by exact, case-sensitive match: "RETAILER" gives 0, "MANUFACTURER" 1 and "MALL" 2. Any
     * other value, including a missing key, also gives 0.
     */
    private int getPublisherType(String publisherTypeJson) {
        int publisherType = 0;
        if (publisherTypeJson.contentEquals("RETAILER")) {
            publisherType = 0;
        } else if (publisherTypeJson.contentEquals("MANUFACTURER")) {
            publisherType = 1;
        } else if (publisherTypeJson.contentEquals("MALL")) {
            publisherType = 2;
        }
        return publisherType;

    }

    private static final String TICKER_BROCHURES = "brochure";
    private static final String BROCHURE_CITY = "city";
    private static final String PAGE_IMAGE_URLS = "imageUrls";
}
