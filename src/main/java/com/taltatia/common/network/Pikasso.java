/*
 * Builds one Picasso at construction whose downloader opens each image connection through
 * UrlConnectionDownloader and then sets the installation id header on it; callers reach that
 * instance through with().
 */
package com.taltatia.common.network;

import android.content.Context;
import android.net.Uri;

import com.taltatia.common.installation.InstallationManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * Holds the app's one Picasso, whose image requests carry the installation id like the other
 * requests of the app.
 */
public class Pikasso {

    private final Picasso mPicasso;

    @Inject
    public Pikasso(Context context, final InstallationManager installationManager) {
        mPicasso = new Picasso.Builder(context)
                .downloader(new UrlConnectionDownloader(context) {
                    @Override
                    protected HttpURLConnection openConnection(Uri path) throws IOException {
                        HttpURLConnection connection = super.openConnection(path);
                        // The id is read per connection, not once, so an id the
                        // InstallationManager gains later reaches later downloads; a null id is
                        // sent as an empty value.
                        String installationId = installationManager.getInstallationId();
                        connection.setRequestProperty(HeadersInterceptor.HEADER_INSTALLATION_ID,
                                installationId == null ? "" : installationId);
                        return connection;
                    }
                })
                .build();
    }

    /**
     * Returns the same Picasso every time.
     */
    public Picasso with() {
        return mPicasso;
    }
}
