/*
 * Builds Brochures collections from a remote URL, from a JSON array, or from a JSON object split
 * into sections, parsing each element through the injected BrochureParser. Every collection starts
 * from the current location parameters, or null when no location is set, and from the stored
 * sector filter. Brochures are parsed without read state and their ids are collected into a set.
 * Read state is then fetched in one areReadBrochures call and applied to each brochure, with ids
 * missing from the map treated as unread.
 */
package com.taltatia.common.brochures;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.model.Brochure;
import com.taltatia.common.network.model.Brochures;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.utils.BrochureViewStatsSettings;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * <p>Class BrochuresManagerImpl is used to initialise brochure lists.</p>
 */

public class BrochuresManagerImpl implements BrochuresManager {

    private final LocationHelper mLocationHelper;
    private final SettingsStorage mSettingsStorage;
    private final NetworkConnector mConnector;
    private final BrochureViewStatsSettings mBrochureViewStatsSettings;
    private final BrochureParser mBrochureParser;

    public BrochuresManagerImpl(LocationHelper locationHelper,
                                SettingsStorage settingsStorage,
                                NetworkConnector connector,
                                BrochureViewStatsSettings brochureViewStatsSettings,
                                BrochureParser brochureParser) {
        mLocationHelper = locationHelper;
        mSettingsStorage = settingsStorage;
        mConnector = connector;
        mBrochureViewStatsSettings = brochureViewStatsSettings;
        mBrochureParser = brochureParser;
    }

    @Override
    public Brochures createFromRemote(String sourceUrl) throws IOException {
        return getRemoteBrochuresV2(sourceUrl);
    }

    @Override
    public Brochures createFromJson(JSONArray brochuresJSON) {
        int brochuresCount = brochuresJSON.length();
        Set<Long> displayBrochuresIds = new HashSet<>();

        String locationParams;
        // A missing location is not an error here: the list is still built, only with null
        // location parameters.
        try {
            locationParams = mLocationHelper.getLocationParams();
        } catch (LocationNotSetException e) {
            locationParams = null;
            e.printStackTrace();
        }

        Brochures brochures = new Brochures(locationParams, mSettingsStorage.readStringValue("sector_filter"));

        for (int i = 0; i < brochuresCount; i++) {
            // An element that is not a JSON object is skipped on its own, so one bad entry does
            // not drop the rest of the list. Parser failures come back as null and are skipped
            // too.
            try {
                Brochure b = mBrochureParser.parseBrochure(brochuresJSON.getJSONObject(i), false);
                if (b != null) {
                    brochures.add(b);
                    displayBrochuresIds.add(b.getId());
                }
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
        }

        Map<Long, Boolean> readBrochures =
                mBrochureViewStatsSettings.areReadBrochures(displayBrochuresIds);
        for (Brochure b : brochures) {
            b.setIsRead(readBrochures.get(b.getId()) != null ? readBrochures.get(b.getId()) : false);
        }

        return brochures;
    }

    @Override
    public Brochures createEmpty() {
        return createFreshBrochuresObject();
    }

    @Override
    public Brochures getLastPageDisplayBrochures(JSONObject brochuresJSON) throws JSONException {
        // A missing section array throws JSONException out of this method, unlike the other
        // builders, which catch it. Sections are merged in a fixed order, so a brochure listed
        // under both publisher and popular keeps its publisher position.
        Brochures initialDisplayBrochures = createFreshBrochuresObject();
        Set<Long> displayBrochuresIds = new HashSet<>();

        // All parsed brochures for section should be added in this method.
        // Brochures from different sections will be used to populate initial display brochures
        // for last page.
        // If brochures with same ID is already added in previous section then this is ignored and
        // brochure is not added as separate entity in section list.

        addBrochuresForKey(initialDisplayBrochures, displayBrochuresIds, brochuresJSON,
                PUBLISHER_BROCHURES);
        addBrochuresForKey(initialDisplayBrochures, displayBrochuresIds, brochuresJSON,
                RETAILER_BROCHURES);
        addBrochuresForKey(initialDisplayBrochures, displayBrochuresIds, brochuresJSON,
                SECTOR_BROCHURES);
        addBrochuresForKey(initialDisplayBrochures, displayBrochuresIds, brochuresJSON,
                POPULAR_BROCHURES);

        Map<Long, Boolean> readBrochures = mBrochureViewStatsSettings
                .areReadBrochures(displayBrochuresIds);
        for (Brochure b : initialDisplayBrochures) {
            b.setIsRead(readBrochures.get(b.getId()) != null ? readBrochures.get(b.getId()) : false);
        }

        return initialDisplayBrochures;
    }

    /**
     * Shared starting point for createEmpty and getRemoteBrochuresV2, so those collections carry
     * the same location and sector filter context; createFromJson repeats these steps inline.
     */
    private Brochures createFreshBrochuresObject() {
        String locationParams;
        try {
            locationParams = mLocationHelper.getLocationParams();
        } catch (LocationNotSetException e) {
            locationParams = null;
            e.printStackTrace();
        }

        return new Brochures(locationParams,
                mSettingsStorage.readStringValue("sector_filter"));
    }

    /**
     * An IOException from the network call propagates to the caller of createFromRemote. A null
     * response or a JSON shape error is only logged, and the collection is returned as far as it
     * was built.
     */
    private Brochures getRemoteBrochuresV2(String sourceUrl) throws IOException {
        JSONObject rootObject;
        JSONArray brochuresJSON;
        Brochures brochures = createFreshBrochuresObject();

        rootObject = mConnector.getHttpJson(sourceUrl);

        if (rootObject == null) {
            Timber.e("WebHelper get json returned null for url: " + sourceUrl);
        } else {
            // If a JSONException is thrown partway through the loop, the brochures parsed before
            // it stay in the result, but the read-state pass below is skipped for them.
            try {

                // The response must have a "brochures" array at its root.
                brochuresJSON = rootObject.getJSONArray(RESPONSE_BROCHURE);

                Set<Long> displayBrochuresIds = new HashSet<>();
                int brochureCount = brochuresJSON.length();
                Brochure brochure;
                for (int i = 0; i < brochureCount; i++) {
                    brochure = mBrochureParser.parseBrochure(brochuresJSON.getJSONObject(i), false);
                    if (brochure != null) {
                        brochures.add(brochure);
                        displayBrochuresIds.add(brochure.getId());
                    }
                }

                Map<Long, Boolean> readBrochures = mBrochureViewStatsSettings
                        .areReadBrochures(displayBrochuresIds);

                for (Brochure b : brochures) {
                    b.setIsRead(readBrochures.get(b.getId()) != null ? readBrochures.get(b.getId()) : false);
                }

            } catch (JSONException jex) {
                Timber.e(jex, "JSON Unexpected format");
            }
        }

        return brochures;

    }

    /**
     * Parses one named section array and appends each brochure the collection's contains check
     * does not already find, recording its id. The ids go into the shared set, so every section
     * must be added before areReadBrochures runs.
     */
    private void addBrochuresForKey(Brochures brochures, Set<Long> displayBrochuresIds,
                                    JSONObject brochuresJSON, String brochureKey)
            throws JSONException {

        JSONArray sectionBrochures = brochuresJSON.getJSONArray(brochureKey);
        int brochuresCount = sectionBrochures.length();
        Brochure brochure;

        for (int i = 0; i < brochuresCount; i++) {
            // getJSONObject is not guarded per element here, so one non-object element aborts the
            // whole call.
            brochure = mBrochureParser.parseBrochure(sectionBrochures.getJSONObject(i), false);

            if (brochure != null && !brochures.contains(brochure)) {
                brochures.addBrochure(brochure);
                displayBrochuresIds.add(brochure.getId());
            }
        }
    }

    private static final String RESPONSE_BROCHURE = "brochures";
    private static final String PUBLISHER_BROCHURES = "publisherBrochures";
    private static final String RETAILER_BROCHURES = "retailerBrochures";
    private static final String SECTOR_BROCHURES = "sectorBrochures";
    private static final String POPULAR_BROCHURES = "popularBrochures";
}
