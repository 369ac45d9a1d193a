/*
 * Immutable Gson-mapped record of an installation: its id, type and analytics key, where the type
 * is written under the JSON key "type" and the other two under their field names.
 */
package com.taltatia.shoppinglist.model;

import com.google.gson.annotations.SerializedName;

class Installation {

    private final String installationId;

    @SerializedName("type")
    private final String installationType;

    private final String localyticsApiKey;

    /**
     * The arguments come in the order id, key, type, which differs from the field order, so
     * callers must pass the key second.
     */
    Installation(String installationId, String localyticsApiKey, String installationType) {
        this.installationId = installationId;
        this.installationType = installationType;
        this.localyticsApiKey = localyticsApiKey;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getType() {
        return installationType;
    }

    public String getLocalyticsApiKey() {
        return localyticsApiKey;
    }
}
