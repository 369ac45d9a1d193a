/*
 * Names "api_url" as the preference key for the API endpoint URL.
 */
package com.taltatia.common.network;

public class NetworkPreferences {
    public static final String PREFERENCE_API_ENDPOINT_URL = "api_url";
}
