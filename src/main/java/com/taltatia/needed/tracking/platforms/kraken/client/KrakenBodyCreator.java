/*
 * Builds the flat JSON body for one KrakenEvent: the constructor fixes the event, the optional
 * setters store user fields, and build writes the event, app and device, user and attribute keys
 * into one JSONObject in that order. Every key lands at the top level and attributes are written
 * last, so an attribute with the same name as an envelope key replaces it. A setter that is never
 * called leaves its field null, and org.json's put removes a key whose value is null, so such keys
 * are absent from the body.
 */
package com.taltatia.needed.tracking.platforms.kraken.client;

import android.os.Build;

import com.taltatia.common.location.UserLocation;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEvent;
import com.taltatia.shoppinglist.tracking.platforms.google.GoogleAdvertiserIdHelper;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Creates the JSON objects from the {@link KrakenEvent}s for the {@link KrakenClient}.
 * <p/>
 * Use it like this:
 * <pre>
 * JSONObject = new KrakenBodyCreator(KrakenEvent krakenEvent)
 *     .setLocation(UserLocation location) // e.g
 *     .build();
 * </pre>
 */
public class KrakenBodyCreator {

    private static final String APP_ID = "needed_android";

    private final KrakenEvent event;
    /**
     * These three stay null unless their setter is called before build.
     */
    private String cognitoId;
    private String installationId;
    private UserLocation userLocation;

    public KrakenBodyCreator(KrakenEvent event) {
        this.event = event;
    }

    public KrakenBodyCreator setCognitoId(String cognitoId) {
        this.cognitoId = cognitoId;
        return this;
    }

    public KrakenBodyCreator setInstallationId(String installationId) {
        this.installationId = installationId;
        return this;
    }

    public KrakenBodyCreator setLocation(UserLocation location) {
        userLocation = location;
        return this;
    }

    /**
     * Creates the JSON object which the {@link KrakenClient} needs for sending events.
     */
    public JSONObject build() {
        // The map is read outside the try block, so a null attributes map ends in a
        // NullPointerException from entrySet, which the JSONException handler does not catch.
        final Map<String, String> attributes = event.attributes;
        final JSONObject jsonObject = new JSONObject();
        // On a JSONException the error is logged and the object built so far is returned, so the
        // steps after the failing one add nothing to it.
        try {
            addEventEnvelopeJson(event, jsonObject);
            addAppAndDeviceEnvelopeJson(jsonObject);
            addUserEnvelopeJson(jsonObject);
            addAttributesJson(jsonObject, attributes);
        } catch (JSONException e) {
            Timber.e(e, "creating Kraken event body failed.");
        }
        return jsonObject;
    }

    private void addEventEnvelopeJson(KrakenEvent event, JSONObject jsonObject) throws JSONException {
        jsonObject
                .put("event_name", event.name)
                .put("version", event.version)
                .put("event_type", event.type)
                .put("local_timestamp", event.timestamp);
    }

    private void addUserEnvelopeJson(JSONObject jsonObject) throws JSONException {
        // Without a location both coordinates are written as the string "0.0". With one, the
        // Double values are turned into strings, e.g. latitude 52.52 becomes "52.52".
        jsonObject
                .put("cognito_id", cognitoId)
                .put("installation_id", installationId)
                .put("device_lat", String.valueOf(userLocation != null ? userLocation.getLatitude().doubleValue() : 0.0))
                .put("device_lng", String.valueOf(userLocation != null ? userLocation.getLongitude().doubleValue() : 0.0));
    }

    private void addAppAndDeviceEnvelopeJson(JSONObject jsonObject) throws JSONException {
        // locale_code is only the language, e.g. "de", locale_country is the country, e.g. "DE",
        // and locale_language is the full Locale string, e.g. "de_DE". All three follow the device
        // default at the time build runs.
        jsonObject
                .put("app_id", APP_ID)
                .put("app_version", "1.9.2")
                .put("make", Build.MANUFACTURER)
                .put("model", Build.MODEL)
                .put("platform_name", "android")
                .put("platform_version", Build.VERSION.RELEASE)
                .put("locale_code", Locale.getDefault().getLanguage())
                .put("locale_country", Locale.getDefault().getCountry())
                .put("locale_language", Locale.getDefault().toString())
                .put("advertising_id", GoogleAdvertiserIdHelper.getInstance().getAdvertiserId());
    }

    private void addAttributesJson(JSONObject jsonObject, Map<String, String> attributes) throws JSONException {
        // Each entry becomes its own top-level key. A null key makes put throw a JSONException,
        // which build catches.
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            final String attributeName = entry.getKey();
            final String attributeValue = entry.getValue();
            jsonObject.put(attributeName, attributeValue);
        }
    }
}
