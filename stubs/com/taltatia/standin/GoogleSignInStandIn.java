/*
 * Stand-in for Google Sign-In (play-services-auth 16.0.1), whose sign-in runs in Google Play
 * services, which can't be had here. signInResult answers the SDK's sign-in activity
 * (SignInHubActivity, started by Auth.GoogleSignInApi.getSignInIntent) as it does when the user picks
 * an account: it keeps the account as the SDK's signed-in account (what silentSignIn then finds) and
 * returns it in the result data. The account's id token is a JWT whose payload names the user
 * (sub, email, name, aud = the app's server client id); Cognito reads it with userIdForIdToken, as
 * the real one checks Google's id tokens. The logout's revokeAccess and signOut are answered by
 * src/test/java/com/taltatia/standin/ShadowGoogleSignInApi, as Play services do for the signed-in
 * account: the SDK forgets it (silentSignIn no longer finds it) and the answer is success.
 */
package com.taltatia.standin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class GoogleSignInStandIn {

    private static final String ISSUER = "https://accounts.google.com";

    private GoogleSignInStandIn() {
    }

    /**
     * The result data SignInHubActivity returns (with RESULT_OK) for its sign-in intent when the
     * user userId, named name, picks the account.
     */
    public static Intent signInResult(Context context, Intent signInIntent, String userId, String name, String imageBaseUrl) {
        SignInConfiguration config = signInIntent.getBundleExtra("config").getParcelable("config");
        GoogleSignInOptions options = config.zzm();
        String email = name.toLowerCase().replace(' ', '.') + "@gmail.example";
        long expires = System.currentTimeMillis() / 1000 + 3600;
        try {
            JSONObject claims = new JSONObject().put("iss", ISSUER).put("sub", userId).put("aud", options.getServerClientId())
                    .put("email", email).put("name", name).put("exp", expires);
            JSONArray scopes = new JSONArray();
            for (Scope scope : options.getScopes()) {
                scopes.put(scope.getScopeUri());
            }
            JSONObject account = new JSONObject().put("id", userId).put("tokenId", jwt(claims)).put("email", email)
                    .put("displayName", name).put("givenName", name.split(" ")[0])
                    .put("familyName", name.substring(name.indexOf(' ') + 1))
                    .put("photoUrl", imageBaseUrl + "/img/g" + userId + "-100x100.png")
                    .put("expirationTime", String.valueOf(expires)).put("obfuscatedIdentifier", "standin" + userId)
                    .put("grantedScopes", scopes);
            GoogleSignInAccount signedIn = GoogleSignInAccount.zaa(account.toString());
            // What SignInHubActivity does with a signed-in account: keep it as the default one.
            zzp.zzd(context).zzc(options, signedIn);
            return new Intent().putExtra("googleSignInAccount", signedIn).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user (sub) an id token of this stand-in names, or null for any other token. */
    public static String userIdForIdToken(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            return ISSUER.equals(claims.optString("iss")) && claims.optLong("exp") * 1000 > System.currentTimeMillis()
                    ? claims.optString("sub", null) : null;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String jwt(JSONObject claims) {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags) + ".standin";
    }
}
