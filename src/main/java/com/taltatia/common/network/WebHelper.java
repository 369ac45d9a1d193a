package com.taltatia.common.network;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * This class s a helper class for network operations. It provides basic network methods to hide
 * some complexity of some network operations.
 */
public class WebHelper {

    /**
     * Also thrown when the body is not valid JSON at all, including an empty body.
     */
    private static final String JSON_ERROR = "Empty JSON file";
    private static final String JSON_PARSING_ERROR = "There was a JSON parsing error";

    /**
     * Returns a JSONObject in the response of the request
     *
     * @param urlString       for the request
     * @param installationToken needed for authorization for the requests
     * @return JSONObject
     * @throws IOException
     */
    public static JSONObject getHttpJson(String urlString, String installationToken) throws IOException {
        JSONObject json = null;
        Request request = new Request.Builder().url(urlString).build();

        String responseBody = executeHttp(request, installationToken);

        if (responseBody != null) {
            try {
                json = new JSONObject(responseBody);
            } catch (JSONException e) {
                Timber.e(e, JSON_PARSING_ERROR);
            }
            // A parse failure leaves json null, so it is logged and then reported as an
            // IOException. Callers never get a null for a body that could not be parsed.
            if (json == null) {
                throw new IOException(JSON_ERROR);
            }
        }
        return json;
    }

    /**
     * Sends a DELETE and expects a JSON array back. A body that is not valid JSON ends as an
     * IOException, as in getHttpJson.
     */
    public static JSONArray deleteHttpJsonArray(String urlString, String installationToken) throws IOException {
        JSONArray json = null;
        Request request = new Request.Builder().url(urlString.trim()).delete().build();

        String responseBody = executeHttp(request, installationToken);

        if (responseBody != null) {
            try {
                json = new JSONArray(responseBody);
            } catch (JSONException e) {
                Timber.e(e, JSON_PARSING_ERROR);
            }
            if (json == null) {
                throw new IOException(JSON_ERROR);
            }
        }
        return json;
    }

    /**
     * Returns a JSONArray in the response of the request
     * @param urlString    for the request
     * @param installationToken needed for authorization for the requests
     * @return JSONArray
     * @throws IOException
     */
    public static JSONArray getHttpJsonArray(String urlString, String installationToken) throws IOException {
        JSONArray json;
        Request request = new Request.Builder().url(urlString).build();

        String responseBody = executeHttp(request, installationToken);
        // Unlike getHttpJson, the parse failure is not just logged. It is wrapped with its cause
        // in the IOException.
        try {
            json = new JSONArray(responseBody);
        } catch (JSONException e) {
            throw new IOException(JSON_PARSING_ERROR, e);
        }
        return json;
    }

    /**
     * Return a JSONArray in the response of the Post request
     * @param urlString    for the Post request
     * @param installationToken needed for authorization for the requests
     * @return JSONArray
     * @throws IOException
     */
    public static JSONArray postHttpJsonArray(String urlString, String installationToken) throws IOException {
        JSONArray jsonArray;
        // OkHttp rejects a POST without a request body, so an empty body with no media type is
        // sent.
        Request request = new Request.Builder().url(urlString).post(RequestBody.create(null, "")).build();

        String responseBody = executeHttp(request, installationToken);
        try {
            jsonArray = new JSONArray(responseBody);
        } catch (JSONException e) {
            throw new IOException(JSON_PARSING_ERROR, e);
        }
        return jsonArray;
    }

    /**
     * Returns a JSONArray in the response of the Put request
     * @throws IOException
     */
    public static JSONArray putHttpJsonArray(String urlString, String installationId) throws IOException {
        JSONArray jsonArray;
        // PUT also needs a body. The URL is trimmed here, as for DELETE and sendRequest, but not
        // for GET or POST.
        Request request = new Request.Builder().url(urlString.trim()).put(RequestBody.create(null, "")).build();

        String responseBody = executeHttp(request, installationId);
        try {
            jsonArray = new JSONArray(responseBody);
        } catch (JSONException e) {
            throw new IOException(JSON_PARSING_ERROR, e);
        }
        return jsonArray;
    }

    /**
     * Sends the request and returns a true if the response is HTTP_OK (the request was successful)
     * @throws IOException
     */
    public static boolean sendRequest(String urlString, String installationToken) throws IOException {
        Timber.d("Request: %s", urlString);
        boolean success = false;
        Request request = new Request.Builder().url(urlString.trim()).build();
        OkHttpClient client = createHttpClient(installationToken);

        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IllegalStateException ex) {
            Crashlytics.logException(ex);
            throw new IOException(ex.getMessage());
        }

        int status = response.code();
        // Only the status is needed. Closing the body releases the connection.
        response.body().close();
        // 200 and 201 both count as success here, while executeHttp accepts only 200.
        if (status == 200 || status == 201) {
            success = true;
        }
        return success;
    }

    private static String executeHttp(Request request, String installationToken) throws IOException {
        String body = "";
        OkHttpClient client = createHttpClient(installationToken);

        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IllegalStateException ex) {
            Crashlytics.logException(ex);
            throw new IOException(ex.getMessage());
        }

        int status = response.code();
        // Any status other than 200 fails, including 201 and 204. The body is closed before
        // throwing so the connection is not leaked.
        if (status != 200) {
            response.body().close();
            throw new IOException("Status code: " + status + " for: " + request.url());
        }
        Timber.d("Response code " + response.code() + " for: " + request.url());
        try {
            body = response.body().string();
        } catch (ArrayIndexOutOfBoundsException e) {
            Throwable cause = new Throwable("Caught exception for request: "+request.toString(), e);
            Crashlytics.logException(cause);
        } finally {
            // Runs on success and on the caught failure, so the body is always closed once read.
            response.body().close();
        }
        return body;
    }

    /**
     * A new client is built for every request, so calls share no connection pool. The token goes
     * to HeadersInterceptor as a network interceptor.
     */
    private static OkHttpClient createHttpClient(String installationToken) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addNetworkInterceptor(new HeadersInterceptor(installationToken));
        return clientBuilder.build();
    }
}
