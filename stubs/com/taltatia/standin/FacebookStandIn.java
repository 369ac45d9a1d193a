/*
 * Stand-in for Facebook Login and the Facebook Graph API (facebook-login/core 4.42.0), which can't be
 * had here. loginResult answers the SDK's login activity (com.facebook.FacebookActivity) as it would
 * after the user signs in: the result data carry a new access token for the user. graph() is the
 * Graph API, served by ServiceStandIns: GET /<version>/me gives the token's user profile (id, name,
 * first_name, last_name, email, picture.data.url); any other path answers an empty object, as the
 * SDK's settings and app-event requests need no more. Cognito asks userIdForToken, as the real one
 * asks Facebook.
 */
package com.taltatia.standin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FacebookStandIn {

    /** The keys FacebookActivity's login request and result travel under. */
    private static final String REQUEST_BUNDLE = "com.facebook.LoginFragment:Request";
    private static final String RESULT = "com.facebook.LoginFragment:Result";

    private final String mImageBaseUrl;
    private final Map<String, JsonObject> mProfileByToken = new HashMap<>();

    FacebookStandIn(String imageBaseUrl) {
        mImageBaseUrl = imageBaseUrl;
    }

    /**
     * The result data FacebookActivity returns (with RESULT_OK) for its login request when the user
     * userId, named name, signs in.
     */
    public Intent loginResult(Intent loginRequest, String userId, String name) {
        String token = "EAAstandin" + UUID.randomUUID().toString().replace("-", "");
        JsonObject profile = new JsonObject();
        profile.addProperty("id", userId);
        profile.addProperty("name", name);
        profile.addProperty("first_name", name.split(" ")[0]);
        profile.addProperty("last_name", name.substring(name.indexOf(' ') + 1));
        profile.addProperty("email", name.toLowerCase().replace(' ', '.') + "@facebook.example");
        JsonObject data = new JsonObject();
        data.addProperty("url", mImageBaseUrl + "/img/fb" + userId + "-100x100.png");
        data.addProperty("is_silhouette", false);
        JsonObject picture = new JsonObject();
        picture.add("data", data);
        profile.add("picture", picture);
        synchronized (this) {
            mProfileByToken.put(token, profile);
        }

        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), userId,
                Arrays.asList("public_profile", "email"), Collections.<String>emptyList(),
                AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3600000L), new Date(), null);
        Bundle requestBundle = loginRequest.getBundleExtra(REQUEST_BUNDLE);
        Parcelable request = requestBundle.getParcelable("request");
        // LoginClient.Result's parcel: code, token, error message, error code, request, two maps.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("SUCCESS");
        parcel.writeParcelable(accessToken, 0);
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeParcelable(request, 0);
        Utility.writeStringMapToParcel(parcel, new HashMap<String, String>());
        Utility.writeStringMapToParcel(parcel, new HashMap<String, String>());
        parcel.setDataPosition(0);
        Parcelable loginResult;
        try {
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) request.getClass().getClassLoader()
                    .loadClass("com.facebook.login.LoginClient$Result").getField("CREATOR").get(null);
            loginResult = (Parcelable) creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            parcel.recycle();
        }
        Bundle extras = new Bundle();
        extras.putParcelable(RESULT, loginResult);
        return new Intent().putExtras(extras);
    }

    /** The Facebook user id a token was given to, or null. */
    public synchronized String userIdForToken(String token) {
        JsonObject profile = mProfileByToken.get(token);
        return profile == null ? null : profile.get("id").getAsString();
    }

    synchronized ServiceStandIns.Answer graph(String method, String path, String rawQuery, String body) {
        if (path.matches("/v[0-9.]+/me")) {
            String token = StandInServer.parseForm(rawQuery).get("access_token");
            JsonObject profile = token == null ? null : mProfileByToken.get(token);
            if (profile == null) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "Invalid OAuth access token.");
                error.addProperty("type", "OAuthException");
                error.addProperty("code", 190);
                JsonObject answer = new JsonObject();
                answer.add("error", error);
                return new ServiceStandIns.Answer(400, answer);
            }
            return ServiceStandIns.Answer.ok(profile);
        }
        return ServiceStandIns.Answer.ok(new JsonObject());
    }
}
