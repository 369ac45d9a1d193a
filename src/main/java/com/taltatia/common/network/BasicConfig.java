/*
 * Holds the app's server configuration as a process-wide singleton. The first getInstance(Context)
 * injects its collaborators and picks the API URL from a string resource or a stored override. It
 * then downloads the JSON configuration and hands its "config" object to the parser. Later calls
 * resolve URL keys through the parser's maps, which are nested one to four levels deep, optionally
 * appending the device type or filling ${name} placeholders. Distance settings and a fallback
 * location are parsed once at creation. Construction performs network I/O inside a synchronized
 * method, so the first call blocks and concurrent callers wait for it.
 */
package com.taltatia.common.network;

import android.content.Context;

import com.taltatia.common.R;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.location.UserLocation;
import com.taltatia.common.network.helper.BasicConfigParser;
import com.taltatia.common.network.model.BasicDistance;
import com.taltatia.common.settings.SettingsStorage;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BasicConfig {

    /**
     * Set only after the constructor succeeds. If construction throws, it stays null and the next
     * getInstance(Context) retries the whole download.
     */
    private static BasicConfig sInstance;

    @Inject
    InstallationManager mInstallationManager;
    @Inject
    SettingsStorage mSettingsStorage;
    @Inject
    NetworkConnector mWebConnector;
    @Inject
    BasicConfigParser mBasicConfigParser;

    private String mApiUrl;
    private BasicDistance mBasicDistance;
    private UserLocation mFallbackLocation;

    private BasicConfig(Context context) throws IOException {
        CommonDependencyInjection.getComponent(context).inject(this);
        initializeUrls(context);
        getBaseConfiguration();
    }

    /**
     * A null context is rejected only while no instance exists; once one has been created, any
     * context, including null, returns the cached instance.
     */
    public static synchronized BasicConfig getInstance(Context context) throws IllegalArgumentException, IOException {
        if (sInstance == null) {
            if (context != null) {
                sInstance = new BasicConfig(context);
            } else {
                throw new IllegalArgumentException("Can't load BasicConfig without context");
            }
        }
        return sInstance;
    }

    /**
     * Never creates anything. It returns null until getInstance(Context) has succeeded, so callers
     * must handle null.
     */
    public static BasicConfig getInstance() {
        return sInstance;
    }

    /**
     * Checks whether metric system is used or not.
     *
     * @return <code>true</code> if metric system is used or no instance exists, <code>false</code> otherwise
     */
    public static boolean isMetricSystemWithNullCheck() {
        return sInstance == null || sInstance.isMetricSystem();
    }

    public boolean hasHost(String host) {
        return mBasicConfigParser.getHostSet().contains(host);
    }

    /**
     * The two template keys are compared ignoring case, so "StoreDetails" also skips the suffix.
     * Any other key gets '?' and the installation manager's device type appended to its mapped
     * URL.
     */
    public String getUrlForKey(String key) throws InvalidKeyException {
        String url = getRealUrlForKey(key);
        // "storeDetails" and "brochureDetails" urls are templates and get no device parameter here
        return (!key.equalsIgnoreCase("storeDetails") && !key.equalsIgnoreCase("brochureDetails"))
                ? url + '?' + mInstallationManager.getDeviceType()
                : url.replace("123", "");
    }

    /**
     * Legacy variant of {@link #getTemplateUrlForKey} that appends a hard-coded device parameter.
     *
     * @throws InvalidKeyException
     */
    @Deprecated
    public String getTemplateUrlForKeyWithHardCodedDeviceParam(String key, HashMap<String, String> valueMap) throws JSONException, InvalidKeyException {
        // Same placeholder substitution as getTemplateUrlForKey, but it starts from the URL with
        // the fixed "?device=android" suffix.
        String urlTemplate = getUrlForKeyWithHardCodedDeviceParam(key);
        for (Map.Entry<String, String> entry : valueMap.entrySet()) {
            urlTemplate = urlTemplate.replaceFirst("\\$\\{" + entry.getKey() + "\\}", entry.getValue());
            urlTemplate = urlTemplate.replaceFirst("%24%7B" + entry.getKey() + "%7D", entry.getValue());
        }

        return urlTemplate;
    }

    @Deprecated
    private String getUrlForKeyWithHardCodedDeviceParam(String key) throws InvalidKeyException {
        String url = getRealUrlForKey(key);
        // "storeDetails" and "brochureDetails" urls are templates and get no device parameter here
        return (!key.equalsIgnoreCase("storeDetails") && !key.equalsIgnoreCase("brochureDetails"))
                ? url + "?device=android"
                : url.replace("123", "");
    }

    /**
     * Returns the url mapped to the given first-level key.
     */
    public String getRealUrlForKey(String key) throws InvalidKeyException {
        // A flat lookup in the first-level map; a missing key becomes InvalidKeyException, so
        // callers never receive null.
        String url = mBasicConfigParser.getFirstLevelUrlMap().get(key);
        if (url == null) {
            String errorMsg = "No mapping for key: " + key + "\n"
                    + "Did you call BasicConfigParser.parseUrlMaps()? If "
                    + "yes, verify the BasicConfigParser routine if you are sure that the key "
                    + "is in the basicConfig response";
            throw new InvalidKeyException(errorMsg);
        }

        return url;
    }

    /**
     * Walks the maps in the order api, base, key, then app version. A missing level makes get
     * return null, so the next get throws NullPointerException. That exception and a null final
     * url are both turned into one InvalidKeyException, so callers see neither null nor
     * NullPointerException.
     */
    public String getRealUrlForKey(String urlBase, String urlKey, String urlApi, String appVersion) throws InvalidKeyException {
        try {

            final Map<String, Map<String, Map<String, String>>> urlBaseMap = mBasicConfigParser.getFourthLevelUrlMap().get(urlApi);

            final Map<String, Map<String, String>> urlKeyMap = urlBaseMap.get(urlBase);
            final Map<String, String> appVersionMap = urlKeyMap.get(urlKey);
            String url = appVersionMap.get(appVersion);

            if (url == null) {
                String errorMsg = "Url not found, did you call BasicConfigParser.parseUrlMaps()? If yes, "
                        + "verify the BasicConfigParser routine if you are sure that the key is in "
                        + "the basicConfig response";
                throw new NullPointerException(errorMsg);
            }

            return url;

        } catch (NullPointerException npe) {
            String errorMsg = String.format("No mapping for businessDomain: %s, key: %s, version %s, and criteria %s.\n Did you call BasicConfigParser.parseUrlMaps()?",
                    urlBase, urlKey, urlApi, appVersion);

            throw new InvalidKeyException(errorMsg, npe);
        }


    }

    /**
     * Walks base, then key, then api. This differs from the four-level overload, which starts with
     * api. Missing levels are converted to InvalidKeyException the same way.
     */
    public String getRealUrlForKey(String urlBase, String urlKey, String urlApi) throws InvalidKeyException {
        try {

            final Map<String, Map<String, String>> urlBaseMap = mBasicConfigParser.getThirdLevelUrlMap().get(urlBase);

            final Map<String, String> urlKeyMap = urlBaseMap.get(urlKey);
            String url = urlKeyMap.get(urlApi);

            if (url == null) {
                String errorMsg = "Url not found, did you call BasicConfigParser.parseUrlMaps()? If yes, "
                        + "verify the BasicConfigParser routine if you are sure that the key is in "
                        + "the basicConfig response";
                throw new NullPointerException(errorMsg);
            }

            return url;

        } catch (NullPointerException npe) {
            String errorMsg = "No mapping for businessDomain: " + urlBase + ", key: " + urlKey + " and version " + urlApi + "\n"
                    + " Did you call BasicConfigParser.parseUrlMaps()?";

            throw new InvalidKeyException(errorMsg, npe);
        }


    }


    public String getRealUrlForKey(String urlBase, String urlKey) throws InvalidKeyException {

        try {
            // A missing base entry and a missing key both end in InvalidKeyException through the
            // caught NullPointerException.
            String url = mBasicConfigParser.getSecondLevelUrlMap().get(urlBase).get(urlKey);
            if (url == null) {
                String errorMsg = "Url not found, did you call BasicConfigParser.parseUrlMaps()? If yes,"
                        + "verify the BasicConfigParser routine if you are sure that the key is in "
                        + "the basicConfig response";
                throw new NullPointerException(errorMsg);
            }

            return url;

        } catch (NullPointerException npe) {
            String errorMsg = "No mapping for: " + urlBase + " and " + urlKey
                    + "\n" + "Did you call BasicConfigParser.parseUrlMaps()?";

            throw new InvalidKeyException(errorMsg, npe);
        }


    }

    /**
     * The version becomes the second key of the two-level map, so urlKey is looked up as the base.
     */
    public String getRealUrlForKeyAndVersion(String urlKey, String version) throws InvalidKeyException {
        return getRealUrlForKey(urlKey, version);
    }

    /**
     * Returns the fallback location from the basic configuration.
     */

    public UserLocation getFallbackLocation() {
        return mFallbackLocation;
    }

    /**
     * Returns the url for the given key with its placeholders replaced by the values of the map.
     *
     * @throws InvalidKeyException
     */
    public String getTemplateUrlForKey(String key, HashMap<String, String> valueMap) throws JSONException, InvalidKeyException {
        // Starts from getUrlForKey, so non-template keys already carry the device-type suffix
        // before placeholders are filled.
        String urlTemplate = getUrlForKey(key);

        for (Map.Entry<String, String> entry : valueMap.entrySet()) {
            // Only the first occurrence of each placeholder is replaced, in both raw ${name} form
            // and percent-encoded %24%7Bname%7D form. For example, key "id" with value "42" turns
            // ".../${id}" into ".../42". Values are used as regex replacements, so a '$' or '\' in
            // them is interpreted.
            urlTemplate = urlTemplate.replaceFirst("\\$\\{" + entry.getKey() + "\\}", entry.getValue());
            urlTemplate = urlTemplate.replaceFirst("%24%7B" + entry.getKey() + "%7D", entry.getValue());
        }

        return urlTemplate;
    }

    /**
     * Returns the applicable max distance.
     *
     * @return maxDistance as double
     */
    public double getMaxDistance() {
        // Served from the values parsed at construction; nothing is fetched again.
        return mBasicDistance.getMaxDistance();
    }

    /**
     * Checks whether metric system is used or not.
     *
     * @return <code>true</code> if metric system is used, <code>false</code> otherwise
     */
    private boolean isMetricSystem() {
        return mBasicDistance.isMetricSystem();
    }

    /**
     * The default is the resource URL plus '?' and the device type. A stored "api_url" replaces it
     * only when that value is not already a substring of the default. A stored value equal to the
     * resource URL therefore keeps the suffixed default, while a different server URL is used
     * verbatim, without a device suffix.
     */
    private void initializeUrls(Context context) {
        String apiUrl = context.getString(R.string.api_live_server);
        mApiUrl = apiUrl + '?' + mInstallationManager.getDeviceType();
        String readApiUrl = mSettingsStorage.readStringValue("api_url");
        if (readApiUrl != null) {
            if (!mApiUrl.contains(readApiUrl)) {
                mApiUrl = readApiUrl;
            }
            Timber.d("DEBUG API SERVER %s", readApiUrl);
        }
    }

    /**
     * Retrieves the base-configuration
     *
     * @throws IOException
     */
    private void getBaseConfiguration() throws IOException {
        try {
            // Blocking network call on the constructing thread. A JSON error is rethrown as
            // IOException, so getInstance has a single checked failure type.
            JSONObject root = mWebConnector.getHttpJson(mApiUrl);

            JSONObject config = root.getJSONObject("config");

            // Fills the URL maps that every getRealUrlForKey overload reads; this happens once per
            // instance.
            mBasicConfigParser.parseUrlMaps(config);
            mBasicDistance = mBasicConfigParser.parseBasicDistance(config);
            mFallbackLocation = mBasicConfigParser.parseFallbackLocation(config);

        } catch (JSONException e) {
            throw new IOException("Can't parse basicConfiguration", e);
        }
    }
}
