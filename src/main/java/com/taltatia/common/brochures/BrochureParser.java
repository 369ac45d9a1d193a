/*
 * Declares turning one brochure JSON object into a Brochure, with or without screen and zoom image
 * sizes.
 */
package com.taltatia.common.brochures;

import com.taltatia.common.network.model.Brochure;

import org.json.JSONObject;

/**
 * Parses one brochure from its JSON.
 */
public interface BrochureParser {

    Brochure parseBrochure(JSONObject brochureJSon, String screenImageSize, String zoomImageSize, boolean getReadValue);

    Brochure parseBrochure(JSONObject brochureJSon, boolean getReadValue);
}
