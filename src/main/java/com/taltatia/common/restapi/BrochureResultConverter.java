/*
 * Retrofit converter that reads a response object and builds a BrochureRestResult for each entry
 * of its _embedded.brochures array. The body is parsed into a Gson tree and closed before any
 * field is read. Each brochure is then copied field by field into a Builder, and its
 * brochureImages array becomes a size-to-URL map.
 */
package com.taltatia.common.restapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class BrochureResultConverter implements Converter<ResponseBody, List<BrochureRestResult>> {
    @Override
    public List<BrochureRestResult> convert(ResponseBody value) throws IOException {

        Reader inputStreamReader = new InputStreamReader(value.byteStream());

        JsonParser jsonParser = new JsonParser();
        JsonObject obj;
        try {
            obj = jsonParser.parse(inputStreamReader).getAsJsonObject();
        } finally {
            value.close();
        }
        List<BrochureRestResult> resultList;
        // A response without an _embedded key gives an empty list instead of an error.
        if (obj.get("_embedded") == null){
            resultList = new ArrayList<>();
        } else{
            JsonArray brochuresJson = obj.get("_embedded").getAsJsonObject().get("brochures").getAsJsonArray();
            resultList = new ArrayList<>(brochuresJson.size());

            // Results keep the order of the JSON array.
            for (int i = 0; i < brochuresJson.size(); i++) {
                JsonObject brochureJson = brochuresJson.get(i).getAsJsonObject();

                BrochureRestResult.Builder brb = new BrochureRestResult.Builder();

                brb.setTitle(brochureJson.get("title").getAsString());
                brb.setId(brochureJson.get("id").getAsLong());
                // A pageCount given as JSON null becomes 0. Every other field is read without a
                // null check, so a missing or null value throws.
                if (brochureJson.get("pageCount").isJsonNull()) {
                    brb.setPageCount(0);
                } else {
                    brb.setPageCount(brochureJson.get("pageCount").getAsInt());
                }
                brb.setHideValidityDate(brochureJson.get("hideValidityDate").getAsBoolean());
                brb.setValidFrom(brochureJson.get("validFrom").getAsString());
                brb.setValidUntil(brochureJson.get("validUntil").getAsString());
                brb.setPublishedFrom(brochureJson.get("publishedFrom").getAsString());
                brb.setHasCoupons(brochureJson.get("hasCoupons").getAsBoolean());
                brb.setHasProducts(brochureJson.get("hasProducts").getAsBoolean());
                // The JSON key is spelled hasLinkOuts with a capital O, and Gson key lookups are
                // case-sensitive.
                brb.setHasLinkouts(brochureJson.get("hasLinkOuts").getAsBoolean());
                JsonArray brochureImagesJsonArray = brochureJson.get("brochureImages").getAsJsonArray();
                Map<String, String> imagesMap = new HashMap<>(brochureImagesJsonArray.size());
                for (int j = 0; j < brochureImagesJsonArray.size(); j++) {
                    JsonObject imageJson = brochureImagesJsonArray.get(j).getAsJsonObject();
                    // When a size key repeats, the last URL is kept.
                    imagesMap.put(imageJson.get("size").getAsString(), imageJson.get("url").getAsString());
                }
                brb.setBrochureImages(imagesMap);

                resultList.add(brb.build());
            }
        }
        return resultList;
    }
}
