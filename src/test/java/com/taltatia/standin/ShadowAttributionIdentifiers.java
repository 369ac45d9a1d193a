package com.taltatia.standin;

import android.content.Context;

import com.facebook.internal.AttributionIdentifiers;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Facebook SDK asks Google Play services' advertising id service for the ad id when it
 * publishes an app start. Robolectric answers that bind with a connection that brings no binder,
 * and the SDK then waits for one for ever, holding a thread of AsyncTask's pool each start until
 * the pool runs out. This answers as a device without Play services does: no such service.
 */
@Implements(value = AttributionIdentifiers.class, isInAndroidSdk = false)
public class ShadowAttributionIdentifiers {

    @Implementation
    protected static AttributionIdentifiers getAndroidIdViaService(Context context) {
        return null;
    }
}
