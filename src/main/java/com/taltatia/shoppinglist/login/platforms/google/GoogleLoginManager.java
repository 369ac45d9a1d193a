package com.taltatia.shoppinglist.login.platforms.google;

import android.support.v4.app.FragmentActivity;

import com.taltatia.shoppinglist.login.LoginManager;
import com.taltatia.shoppinglist.login.LoginToken;
import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleLoginManager extends LoginManager {

    /**
     * Must run before silentLogin, login or logout, since all of them use the Google API client
     * built here.
     */
    void init(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener failListener);

    /**
     * Login if user previously logged in via the on device Google credentials
     *
     * @param callback returns login token to caller, may contain null GoogleSignInAccount
     */
    void silentLogin(SilentSignInCallback callback);

    /**
     * The token's account is null when no silent sign-in was possible.
     */
    interface SilentSignInCallback {
        void onResult(LoginToken token);
    }
}
