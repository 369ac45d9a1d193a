/*
 * Signs the user in through the Facebook SDK and exposes the resulting access token. login starts
 * the SDK flow with the public_profile and email read permissions and registers a
 * FacebookLoginResultCallback on a fresh CallbackManager. The host must then forward its
 * onActivityResult here so the SDK can deliver the result to that callback, which passes the token
 * on or dismisses the progress dialog. hasToken, getAccessToken and requestUserGraph read the
 * SDK's current token rather than any state kept in this class.
 */
package com.taltatia.shoppinglist.login.platforms.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.login.LoginManager;
import com.taltatia.shoppinglist.login.LoginToken;
import com.taltatia.shoppinglist.login.LoginView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import timber.log.Timber;

public class FacebookLoginManagerImpl implements FacebookLoginManager {

    /**
     * Created anew by each login call and null until the first one, so activity results that
     * arrive before any login are ignored.
     */
    private CallbackManager callbackManager;

    @Override
    public void login(FragmentActivity activity, LoginView loginView, LoginTokenCallback tokenCallback) {
        final com.facebook.login.LoginManager fbLoginManager = com.facebook.login.LoginManager.getInstance();
        fbLoginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));

        // Registering after the flow has started still catches the result, because the result only
        // arrives later through onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        fbLoginManager.registerCallback(callbackManager, new FacebookLoginResultCallback(loginView, tokenCallback));
    }

    @Override
    public boolean hasToken() {
        // True only if a current token exists and has not expired, so an expired token counts as
        // no token.
        return (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired());
    }

    @Override
    public void logout() {
        final com.facebook.login.LoginManager fbLoginManager = com.facebook.login.LoginManager.getInstance();
        fbLoginManager.logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestUserGraph(GraphRequest.GraphJSONObjectCallback graphListener) {
        // asynchronous request, specify content after creating object
        GraphRequest request = GraphRequest.newMeRequest(
                getAccessToken(),
                graphListener
        );

        // you need to request all fields by name
        final Bundle parameters = new Bundle(1);
        parameters.putString("fields", "id, name, first_name, last_name, age_range, link, gender,"
                + " locale, picture, timezone, updated_time, verified, email");

        request.setParameters(parameters);
        // Runs off the caller's thread, and graphListener receives the JSON later; the token used
        // is whatever was current when the request was built, which may be null.
        request.executeAsync();
    }

    @Override
    public AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    private static class FacebookLoginResultCallback implements FacebookCallback<LoginResult> {

        final LoginView loginView;
        final LoginTokenCallback loginTokenCallback;

        FacebookLoginResultCallback(LoginView loginView, LoginTokenCallback loginTokenCallback) {
            this.loginView = loginView;
            this.loginTokenCallback = loginTokenCallback;
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // The progress dialog appears only once the SDK reports success; the cancel and error
            // paths dismiss it instead.
            loginView.showLoginProgressDialog(R.string.loginWithFacebook);
            Timber.d("login - fb - success");
            loginTokenCallback.onTokenReceived(LoginToken.facebookToken(loginResult.getAccessToken()));
        }

        @Override
        public void onCancel() {
            Timber.w("login - fb - cancel");
            loginView.cancelLoginProgressDialog();
        }

        @Override
        public void onError(FacebookException error) {
            Timber.e(error.getCause(), "login - fb - error: %s", error.toString());
            loginView.cancelLoginProgressDialog();
        }
    }
}
