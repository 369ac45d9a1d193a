/*
 * Retrofit converter that turns a JSON array response body into a list of brochure page results.
 * The whole body is first parsed into a Gson tree, and the stream is closed. Each array element is
 * then read for brochureId, page and its previewImages array, which becomes a size-to-URL map.
 */
package com.taltatia.common.restapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

public class BrochureIdPagePairsResultConverter implements Converter<ResponseBody, List<BrochureIdPagePairsRestResult>> {

    @Override
    public List<BrochureIdPagePairsRestResult> convert(ResponseBody value) throws IOException {
        Reader inputStreamReader = new InputStreamReader(value.byteStream());

        JsonParser jsonParser = new JsonParser();
        JsonArray rootArray;
        try {
            // A root that is not a JSON array makes getAsJsonArray throw; the finally block still
            // closes the reader and the body.
            rootArray = jsonParser.parse(inputStreamReader).getAsJsonArray();
        } finally {
            inputStreamReader.close();
            value.close();
        }

        List<BrochureIdPagePairsRestResult> brochureIdPagePairsRestResultList = new ArrayList<>(rootArray.size());

        for (JsonElement jsonElement : rootArray) {
            JsonObject brochureIdPagePairJson = jsonElement.getAsJsonObject();
            // If a key is missing, get returns null and the chained getter throws, which fails the
            // whole conversion rather than skipping one entry.
            long brochureId = brochureIdPagePairJson.get("brochureId").getAsLong();
            int page = brochureIdPagePairJson.get("page").getAsInt();
            Map<String, String> previewImages = parsePreviewImages(brochureIdPagePairJson.get("previewImages").getAsJsonArray());

            BrochureIdPagePairsRestResult brochureIdPagePairsRestResult =
                    new BrochureIdPagePairsRestResult(brochureId, page, previewImages);

            brochureIdPagePairsRestResultList.add(brochureIdPagePairsRestResult);
        }

        return brochureIdPagePairsRestResultList;
    }

    private Map<String, String> parsePreviewImages(JsonArray previewImagesJson) {
        Map<String, String> previewImages = new HashMap<>(previewImagesJson.size());

        for (JsonElement imageJsonElement : previewImagesJson) {
            JsonObject imageJsonObject = imageJsonElement.getAsJsonObject();
            String size = imageJsonObject.get("size").getAsString();
            String url = imageJsonObject.get("url").getAsString();

            // When two images share a size, the later URL overwrites the earlier one.
            previewImages.put(size, url);
        }

        return previewImages;
    }
}
