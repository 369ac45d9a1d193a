package com.taltatia.needed.tracking.platforms.kraken.client;

import android.content.Context;

import com.taltatia.needed.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import timber.log.Timber;

/**
 * This class is responsible for network communication with the Kraken server.
 * <p/>
 * Use it like this:
 * <pre>
 * new KrakenClient(Context context)
 *     .sendEventRequest(String json)
 * </pre>
 */
public class KrakenClient {
    /**
     * Every request body is declared as UTF-8 JSON.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Callbacks run on OkHttp's background thread, not the caller's. Nothing is retried after a
     * failure.
     */
    private Callback eventSendCallback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            Timber.e(e, "failed sending event!");
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // Unsuccessful status codes are not logged, and their body is only closed. A
            // successful body is read only for the log line.
            if (response.isSuccessful()) {
                Timber.v("successful sending event. Response: " + response.body().string());
            } else {
                response.body().close();
            }
        }
    };

    private Context context;

    public KrakenClient(Context context) {
        this.context = context;
    }

    /**
     * Sends a POST request to the url defined in the string resource kraken_url.
     */
    public void sendEventRequest(String json) {
        // A new client per call means no connection pool or cache is shared between events.
        final OkHttpClient client = new OkHttpClient();
        final RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);

        // The URL is read from the kraken_url resource on every send, so the Context must stay
        // usable for as long as this client sends.
        final Request request = new Request.Builder()
                .url(context.getString(R.string.kraken_url))
                .post(body)
                .build();

        // Asynchronously send the request and notify the callback of its response or of an error
        client.newCall(request)
                .enqueue(eventSendCallback);
    }
}
