/*
 * Declares four ways to obtain Brochures: fetched from a URL, which may throw IOException, built
 * from a JSON array, empty, or read from a JSON object.
 */
package com.taltatia.common.brochures;

import com.taltatia.common.network.model.Brochures;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Makes brochure lists from the server or from JSON.
 */
public interface BrochuresManager {

    Brochures createFromRemote(String sourceUrl) throws IOException;

    Brochures createFromJson(JSONArray brochuresJSON);

    Brochures createEmpty();

    Brochures getLastPageDisplayBrochures(JSONObject brochuresJSON) throws JSONException;
}
