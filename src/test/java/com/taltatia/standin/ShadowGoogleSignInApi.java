package com.taltatia.standin;

import com.google.android.gms.auth.api.signin.internal.zzh;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the Google sign-in stand-in (GoogleSignInStandIn): Auth.GoogleSignInApi's revokeAccess
 * and signOut ask Google Play services, which can't be had here, so the GoogleApiClient never
 * connects and both would throw. Both take the SDK's own path for a device without Play services
 * instead: it forgets the signed-in account (a later silentSignIn no longer finds it), signs the
 * clients out and answers success.
 */
@Implements(className = "com.google.android.gms.auth.api.signin.internal.zzf", isInAndroidSdk = false)
public class ShadowGoogleSignInApi {

    @Implementation
    protected PendingResult<Status> signOut(GoogleApiClient client) {
        return zzh.zzc(client, client.getContext(), true);
    }

    @Implementation
    protected PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return zzh.zzc(client, client.getContext(), true);
    }
}
