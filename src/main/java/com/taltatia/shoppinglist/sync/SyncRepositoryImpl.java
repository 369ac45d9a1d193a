/*
 * Posts a ListsContainer as JSON to a base URL from a string resource plus the endpoint. The call
 * is enqueued, so sync returns before any response, and a SyncCallback built with the DB
 * repository, settings, container and Cognito wrapper receives the outcome.
 */
package com.taltatia.shoppinglist.sync;

import android.content.Context;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.model.ListsContainer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import timber.log.Timber;

public class SyncRepositoryImpl implements SyncRepository {

    private CognitoWrapper cognitoWrapper;
    private SettingsStorage settingsStorage;
    private Context context;
    private SyncDBRepository syncDBRepository;

    public SyncRepositoryImpl(SyncDBRepository syncDBRepository, SettingsStorage settingsStorage, CognitoWrapper cognitoWrapper, Context context) {
        this.syncDBRepository = syncDBRepository;
        this.settingsStorage = settingsStorage;
        this.cognitoWrapper = cognitoWrapper;
        this.context = context;
    }

    @Override
    public void sync(String endpoint, final ListsContainer container) {

        Timber.v("Call Sync API: %s%s",
                context.getString(R.string.needed_api_sync_url),
                endpoint);

        // A new client per call, so nothing such as connections is shared between requests.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                container.toListContainerJsonString());

        Request request = new Request.Builder()
                .url(context.getString(R.string.needed_api_sync_url) + endpoint)
                .post(body)
                .build();

        // enqueue runs the request on OkHttp's dispatcher threads, not the caller's.
        client.newCall(request).enqueue(
                new SyncCallback(syncDBRepository, settingsStorage, container, cognitoWrapper)
        );
    }
}
