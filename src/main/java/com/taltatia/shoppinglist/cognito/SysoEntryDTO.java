/*
 * Value object for one shopping-list sync record. Entries compare by both id and token, so the
 * sync store can tell an unchanged entry from one whose token changed.
 */
package com.taltatia.shoppinglist.cognito;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class wraps one shopping list for the sync store of the shopping list app.
 * The id is the record key, the value is the JSON { "token": listToken }
 */
public class SysoEntryDTO {

    private Long id;
    private String token;

    SysoEntryDTO(Long id, String token) {
        this.id = id;
        this.token = token;
    }


    SysoEntryDTO(Long id, JSONObject tokenAsJSON) {
        this.id = id;
        // A missing token key gives an empty string, not null.
        this.token = tokenAsJSON.optString("token");
    }

    @Override
    public int hashCode() {
        // The hash combines id and token in a null-safe way, consistent with equals.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SysoEntryDTO that = (SysoEntryDTO) o;

        // A null id or token is equal only to null.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return !(token != null ? !token.equals(that.token) : that.token != null);

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Builds the {"token": ...} record value. A null token leaves the key out of the object.
     */
    public JSONObject getTokenAsJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("token", token);
        return object;
    }
}
