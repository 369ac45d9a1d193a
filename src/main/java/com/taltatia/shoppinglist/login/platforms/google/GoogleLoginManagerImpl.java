/*
 * Signs the user in with Google through a GoogleApiClient and signs them out, either silently from
 * on-device credentials or through the interactive sign-in screen. init must run first, because it
 * builds the client that silentLogin, login and logout use. login saves the view and token
 * callback in fields and starts the sign-in activity; the host then forwards onActivityResult,
 * which turns the returned intent into a result and reports it through those saved fields.
 * silentLogin reports through its own callback instead, either immediately or once the pending
 * result completes, with a null account whenever no sign-in was obtained.
 */
package com.taltatia.shoppinglist.login.platforms.google;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.login.LoginManager;
import com.taltatia.shoppinglist.login.LoginToken;
import com.taltatia.shoppinglist.login.LoginView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

public class GoogleLoginManagerImpl implements GoogleLoginManager {
    /**
     * Request code that ties the sign-in activity's result back to onActivityResult; results with
     * any other code are ignored there.
     */
    private static final int REQUEST_GOOGLE_SIGN_IN = 100;

    /**
     * Set by login and read by handleGoogleSignInResult, so a sign-in result that arrives without
     * a prior login call would find these null.
     */
    private LoginView loginView;
    private LoginTokenCallback tokenCallback;
    private GoogleApiClient googleApiClient;

    @Override
    public void init(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener failListener) {
        final GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Asks for an ID token issued for the app's client id string resource, plus the profile
        // and email.
        builder.requestIdToken(activity.getString(R.string.google_client_id))
                .requestProfile()
                .requestEmail();
        final GoogleSignInOptions gso = builder.build();

        // enableAutoManage ties the client's connection to the activity's lifecycle and routes
        // connection failures to failListener.
        googleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, failListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void silentLogin(SilentSignInCallback callback) {
        OptionalPendingResult<GoogleSignInResult> googlePendingResult = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        // A null pending result is treated like a failed silent sign-in: the callback still fires,
        // with a null account.
        if (googlePendingResult != null) {
            handleGooglePendingResult(googlePendingResult, callback);
        } else {
            callback.onResult(LoginToken.googleToken(null));
        }
    }

    @Override
    public void login(FragmentActivity activity, LoginView loginView, LoginTokenCallback tokenCallback) {
        this.loginView = loginView;
        this.tokenCallback = tokenCallback;

        final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        activity.startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
    }

    @Override
    public boolean hasToken() {
        // True as soon as init has built the client; no sign-in state is consulted.
        return googleApiClient != null;
    }

    @Override
    public void logout() {
        if (googleApiClient != null) {
            // Revoke and sign-out are both started asynchronously without waiting for each other.
            // Their outcomes are only logged, and nothing happens if init never ran.
            Auth.GoogleSignInApi.revokeAccess(googleApiClient)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            if (status.isSuccess()) {
                                Timber.d("GoogleLoginManager revokeaccess success");
                            } else {
                                Timber.w("GoogleLoginManager revokeaccess fail: %s", status.toString());
                            }
                        }
                    });

            Auth.GoogleSignInApi.signOut(googleApiClient)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            if (status.isSuccess()) {
                                Timber.d("GoogleLoginManager signout success");
                            } else {
                                Timber.w("GoogleLoginManager signout fail: %s", status.toString());
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_GOOGLE_SIGN_IN == requestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    private void handleGooglePendingResult(OptionalPendingResult<GoogleSignInResult> pendingResult,
                                           final SilentSignInCallback callback) {
        // If the result is already available, the callback runs synchronously inside silentLogin;
        // otherwise it runs when the pending result completes.
        if (pendingResult.isDone()) {
            GoogleSignInResult signInResult = pendingResult.get();
            onSilentSignInCompleted(signInResult, callback);
        } else {
            pendingResult.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult signInResult) {
                    onSilentSignInCompleted(signInResult, callback);
                }
            });
        }
    }

    private void onSilentSignInCompleted(GoogleSignInResult signInResult,
                                         final SilentSignInCallback callback) {
        if (signInResult.isSuccess()) {
            GoogleSignInAccount signInAccount = signInResult.getSignInAccount();
            callback.onResult(LoginToken.googleToken(signInAccount));
        } else {
            callback.onResult(LoginToken.googleToken(null));
        }
    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {
        Timber.d("login - google - handleSignInResult: %s", result.isSuccess());
        // The progress dialog is shown before the outcome is checked, so each failure branch below
        // must dismiss it.
        loginView.showLoginProgressDialog(R.string.loginWithGoogle);
        if (result.isSuccess()) {
            // Signed in successfully, hand the token to the caller
            GoogleSignInAccount signInAccount = result.getSignInAccount();
            if (signInAccount != null) {
                tokenCallback.onTokenReceived(LoginToken.googleToken(signInAccount));
            } else {
                Timber.e("login - google - handleSignInResult - signInAccount is null");
                loginView.cancelLoginProgressDialog();
                // Only this branch reports a failure to the view; an unsuccessful result merely
                // dismisses the dialog.
                loginView.onLoginFailed();
            }
        } else {
            //not authorized or user has signed out from the googleclient
            Timber.d("login - google - user signed out!!! MAYBE perform logout here?");
            loginView.cancelLoginProgressDialog();
        }
    }
}
