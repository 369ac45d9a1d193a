package com.taltatia.shoppinglist.tracking.platforms.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import timber.log.Timber;

/**
 * Helper class used for storing and retrieving the Google Advertiser ID (and setting it on a background thread)
 */
public class GoogleAdvertiserIdHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one stored ID.
     */
    private static GoogleAdvertiserIdHelper ourInstance = new GoogleAdvertiserIdHelper();

    private volatile String mAdvertiserId;

    public static GoogleAdvertiserIdHelper getInstance() {
        return ourInstance;
    }

    private GoogleAdvertiserIdHelper() {
    }

    public String getAdvertiserId() {
        // Callers never receive null: until the background lookup has stored a value, or when it
        // found none, an empty string is returned.
        return mAdvertiserId != null ? mAdvertiserId : "";
    }

    private void setAdvertiserId(String advertiserId) {
        this.mAdvertiserId = advertiserId;
    }

    /**
     * Returns at once. The ID is only stored after the started thread finishes, so getAdvertiserId
     * can still return the empty string for a while after this call.
     */
    public void initializeGoogleAdvertisingId(final Context ctx) {
        // Retrieving the advertising ID blocks, therefore we create a thread for processing
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    setAdvertiserId(getGoogleAdvertisingId(ctx));
                } catch (NullPointerException e) {
                    Timber.w(e, "null GoogleAdvertiserId");
                }
            }
        }).start();
    }

    /**
     * Retrieves the current device Google Advertiser ID.
     * This needs to be called from a background thread.
     * @param ctx the Context to get this information from.
     * @return the String containing the Advertiser ID, or null if it could not be retrieved.
     * @throws NullPointerException if the retrieval fails with a null reference.
     */
    private String getGoogleAdvertisingId(Context ctx) throws NullPointerException {
        AdvertisingIdClient.Info adInfo;
        String advertisingId = null;
        try {
            // Blocking call. It is only reached from the thread started in
            // initializeGoogleAdvertisingId.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
            if (adInfo != null) {
                advertisingId = adInfo.getId();
            }
        } catch (IOException | GooglePlayServicesNotAvailableException e) {
            // Unrecoverable error connecting to Google Play services.
            // do nothing...
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        // Null when the info is null or when one of the caught exceptions was thrown.
        return advertisingId;
    }
}
