/*
 * Retrofit converter that reads _embedded.publishers from the response object. It builds one
 * PublisherRestResult per entry, in array order, from id, displayName, publisherType and one image
 * URL picked from publisherImages.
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
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class PublisherResultConverter implements Converter<ResponseBody, List<PublisherRestResult>> {

    @Override
    public List<PublisherRestResult> convert(ResponseBody value) throws IOException {

        JsonArray brochuresJson;
        try {
            Reader inputStreamReader = new InputStreamReader(value.byteStream());

            JsonParser jsonParser = new JsonParser();
            // If the response has no _embedded key, get returns null and this chain throws.
            brochuresJson = jsonParser.parse(inputStreamReader).getAsJsonObject()
                    .get("_embedded").getAsJsonObject()
                    .get("publishers").getAsJsonArray();
        } finally {
            // The body is closed even when parsing fails, and the list is built only after the
            // tree has been fully read.
            value.close();
        }
        List<PublisherRestResult> resultList = new ArrayList<>(brochuresJson.size());

        for (int i = 0; i < brochuresJson.size(); i++) {
            JsonObject publisherJson = brochuresJson.get(i).getAsJsonObject();

            PublisherRestResult br = new PublisherRestResult(publisherJson.get("id").getAsLong(),
                    publisherJson.get("displayName").getAsString(),
                    publisherJson.get("publisherType").getAsString(),
                    parseImage(publisherJson.getAsJsonArray("publisherImages")));

            resultList.add(br);
        }
        return resultList;
    }

    private String parseImage(JsonArray publisherImages) {
        String asString;
        // prefer the 64x64 image, otherwise fall back to the second entry
        for (JsonElement element : publisherImages) {
            if (element.getAsJsonObject().get("size").getAsString().equals("64x64")) {
                asString = element.getAsJsonObject().get("url").getAsString();
                return asString;
            }
        }
        // Without a 64x64 entry, index 1 is used: sizes 32x32 and 128x128 give the 128x128 URL. An
        // array with fewer than two entries then throws IndexOutOfBoundsException.
        asString = publisherImages.get(1).getAsJsonObject().get("url").getAsString();
        return asString;
    }

}
