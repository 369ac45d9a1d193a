/*
 * Signs a user in to a Cognito identity with a Facebook or Google token and signs them out again,
 * reporting progress and outcomes through a LoginView. On login, a platform manager calls
 * onTokenReceived, which adds the token to Cognito; AddLoginObserver then calls refreshLogins,
 * whose RefreshLoginObserver captures the identity id, re-adds the provider token, stores profile
 * data and syncs the dataset, and reports back through RefreshDatasestCallback. On logout, the
 * identity id is fetched and handed to performLogOut, which switches to an unauthenticated id and
 * syncs. The Cognito streams run on the io scheduler and deliver on the main thread, and
 * subscriptions added to cognitoSubscription are cleared in onPause. onCreate must run first
 * because most methods dereference loginView.
 */
package com.taltatia.shoppinglist.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.amazonaws.auth.IdentityChangedListener;
import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;
import com.taltatia.common.tracking.events.TrackingEvent;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.cognito.DeleteOnMergeSyncCallback;
import com.taltatia.shoppinglist.login.platforms.facebook.FacebookLoginManager;
import com.taltatia.shoppinglist.login.platforms.google.GoogleLoginManager;
import com.taltatia.shoppinglist.sync.SyncInteractor;
import com.taltatia.shoppinglist.tracking.events.LoginEvent;
import com.taltatia.shoppinglist.tracking.events.SLLogout;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class LoginPresenterImpl implements LoginManager.LoginTokenCallback, LoginPresenter, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set only in onCreate and null before it, so connectivity checks and view callbacks need
     * onCreate to have run.
     */
    private LoginView loginView;
    /**
     * Collects in-flight Cognito subscriptions; clear() in onPause unsubscribes them and leaves
     * the composite usable for the next onResume.
     */
    private CompositeSubscription cognitoSubscription = new CompositeSubscription();
    private LoginInteractor interactor;
    private CognitoWrapper cognitoWrapper;
    /**
     * Created once in the constructor so that onResume and onPause register and unregister the
     * same instance.
     */
    private final IdentityChangedListener identityChangedListener;
    private TrackingEventNotifier trackingEventNotifier;
    private FacebookLoginManager facebookLoginManager;
    private GoogleLoginManager googleLoginManager;
    private SyncInteractor syncInteractor;

    LoginPresenterImpl(LoginInteractor interactor,
                       CognitoWrapper wrapper,
                       TrackingEventNotifier trackingEventNotifier,
                       FacebookLoginManager facebookLoginManager,
                       GoogleLoginManager googleLoginManager,
                       SyncInteractor syncInteractor) {
        this.interactor = interactor;
        this.cognitoWrapper = wrapper;
        identityChangedListener = new IdentityChangedListener() {
            @Override
            public void identityChanged(String oldIdentityId, String newIdentityId) {
                Timber.d("identityChanged:\noldIdentity= %s\nnewIdentity= %s", oldIdentityId, newIdentityId);
                // Passing no callback means a refresh started by an identity change reports
                // neither success nor failure; only its logout and sync side effects happen.
                refreshLogins(null);
            }
        };

        this.trackingEventNotifier = trackingEventNotifier;
        this.facebookLoginManager = facebookLoginManager;
        this.googleLoginManager = googleLoginManager;
        this.syncInteractor = syncInteractor;
    }

    @Override
    public void onPause() {
        cognitoWrapper.getCredentialsProvider()
                .unregisterIdentityChangedListener(identityChangedListener);
        // Clearing the subscriptions stops pending Cognito results from reaching the view while
        // the screen is paused.
        cognitoSubscription.clear();
    }

    @Override
    public void onResume() {
        cognitoWrapper.getCredentialsProvider()
                .registerIdentityChangedListener(identityChangedListener);
        // A refresh runs only when an authenticated id is stored; otherwise resuming just listens
        // for identity changes.
        if (interactor.hasAuthenticatedCognitoId()) {
            refreshLogins(null);
        }
    }

    public void loginWithFacebook(FragmentActivity activity) {
        if (!loginView.hasConnectivity()) {
            loginView.showNoConnectionToast();
        } else {
            // The presenter passes itself as the LoginTokenCallback, so a successful platform
            // login comes back through onTokenReceived.
            facebookLoginManager.login(activity, loginView, this);
        }
    }

    public void loginWithGoogle(FragmentActivity activity) {
        if (!loginView.hasConnectivity()) {
            loginView.showNoConnectionToast();
        } else {
            googleLoginManager.login(activity, loginView, this);
        }
    }

    public void logout() {
        if (!loginView.hasConnectivity()) {
            loginView.showNoConnectionToast();
            // Offline, any progress dialog already showing is closed, because logout cannot
            // proceed.
            loginView.cancelLoginProgressDialog();
        } else {
            loginView.showLoginProgressDialog(R.string.loggingOutMessage);

            // Only one platform is signed out: Facebook if it holds a token, otherwise Google.
            if (facebookLoginManager.hasToken()) {
                facebookLoginManager.logout();
            } else {
                googleLoginManager.logout();
            }

            // LogoutObserver receives the current identity id and passes it to performLogOut,
            // which does the Cognito side of the logout.
            cognitoSubscription.add(cognitoWrapper
                    .getCognitoIdentityId()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new LogoutObserver()));
        }
    }

    @Override
    public void onCreate(FragmentActivity activity, LoginView view) {
        this.loginView = view;
        googleLoginManager.init(activity, this);
    }

    /**
     * Every result is forwarded to both managers whatever its request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebookLoginManager.onActivityResult(requestCode, resultCode, data);
        googleLoginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isAuthenticated() {
        return interactor.hasAuthenticatedCognitoId();
    }

    @Override
    public void onTokenReceived(LoginToken token) {
        // Facebook is checked first, although the LoginToken factories fill only one field; a
        // token with neither set throws.
        if (token.facebookToken != null) {
            addFacebookLoginToCognito(token.facebookToken);
        } else if (token.googleToken != null) {
            addGoogleLoginToCognito(token.googleToken);
        } else {
            throw new IllegalArgumentException("Invalid Token Received in onTokenReceived()");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.d("login - google - onConnectionFailed: %s", connectionResult.getErrorMessage());
        // A failed Google API connection is shown to the user as a no-connection toast.
        loginView.showNoConnectionToast();
    }

    private void addFacebookLoginToCognito(AccessToken accessToken) {
        // AddLoginObserver then refreshes the logins and, on success, sends the SLFBLogin tracking
        // event.
        cognitoSubscription.add(cognitoWrapper.addFacebookLogin(accessToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AddLoginObserver(new LoginEvent("SLFBLogin"))));
    }

    private void addGoogleLoginToCognito(GoogleSignInAccount signInAccount) {
        Timber.d("login - google - add google login");
        cognitoSubscription.add(cognitoWrapper.addGoogleLogin(signInAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AddLoginObserver(new LoginEvent("SLGoogleLogin"))));
    }

    /**
     * callbackToObserver is null for refreshes started by onResume or an identity change, and
     * non-null only for refreshes started by a login.
     */
    private void refreshLogins(RefreshDatasestCallback callbackToObserver) {
        cognitoSubscription.add(cognitoWrapper
                .getCognitoIdentityId()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RefreshLoginObserver(callbackToObserver)));
    }

    /**
     * With an authenticated id stored, it clears that id, logs out all accounts to obtain a new
     * identity, saves the new id as unauthenticated and syncs, passing the old cognitoId along.
     * Without one, it saves cognitoId itself as unauthenticated and syncs with null as the last
     * argument. Every outcome except an error in the first branch's inner sync closes the dialog
     * and calls onLogoutCompleted.
     */
    private void performLogOut(final String cognitoId) {
        if (interactor.hasAuthenticatedCognitoId()) {
            Timber.d("perform logout");
            // The stored id is cleared before the asynchronous logout, so isAuthenticated returns
            // false while the logout is still running.
            interactor.saveAuthenticatedCognitoId(null);
            cognitoSubscription.add(
                    cognitoWrapper.logOutAllAccounts()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new rx.Observer<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The authenticated id is already cleared, so the dialog is
                                    // closed and logout is reported.
                                    Timber.e(e, "error when retrieving unauthenticatedCognitoId afterLogout");
                                    loginView.cancelLoginProgressDialog();
                                    loginView.onLogoutCompleted();
                                }

                                @Override
                                public void onNext(String newIdentityId) {
                                    // The new id is saved before the sync starts, and the sync's
                                    // success and failure both end the logout the same way.
                                    interactor.saveUnauthenticatedCognitoId(newIdentityId);
                                    cognitoWrapper.doSyncWithCognito(newIdentityId, new DeleteOnMergeSyncCallback(cognitoWrapper) {
                                        @Override
                                        public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                                            Timber.w("syncUnauthenticated - onSuccess");
                                            loginView.cancelLoginProgressDialog();
                                            loginView.onLogoutCompleted();
                                        }

                                        @Override
                                        public void onFailure(DataStorageException dse) {
                                            loginView.cancelLoginProgressDialog();
                                            loginView.onLogoutCompleted();
                                        }
                                    }, cognitoId);
                                }
                            })
            );
        } else {
            Timber.d("sync unauthenticated info");
            // In this branch the identity is unchanged, so the fetched id itself becomes the
            // unauthenticated one.
            interactor.saveUnauthenticatedCognitoId(cognitoId);
            cognitoWrapper.doSyncWithCognito(cognitoId, new DeleteOnMergeSyncCallback(cognitoWrapper) {
                @Override
                public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                    Timber.w("syncUnauthenticated - onSuccess");
                    loginView.cancelLoginProgressDialog();
                    loginView.onLogoutCompleted();
                }

                @Override
                public void onFailure(DataStorageException dse) {
                    loginView.cancelLoginProgressDialog();
                    loginView.onLogoutCompleted();
                }
            }, null);

        }
    }

    /**
     * Handles the stream from adding a login to Cognito and then finishes the login through a
     * refresh; the tracking event is sent only if that refresh succeeds.
     */
    private class AddLoginObserver implements rx.Observer<Void> {

        private final TrackingEvent loginCompleteEvent;

        AddLoginObserver(TrackingEvent loginCompleteEvent) {
            this.loginCompleteEvent = loginCompleteEvent;
        }

        /**
         * Runs refreshLogins with a callback. On success it starts a sync-store synchronisation,
         * sends the tracking event and tells the view that login is complete; on failure it tells
         * the view that login failed.
         */
        private void completeLoginAndTrackEvent() {
            refreshLogins(new RefreshDatasestCallback() {
                @Override
                public void onSuccess() {
                    syncInteractor.synchronizeSyncStore(new DeleteOnMergeSyncCallback(cognitoWrapper) {
                        @Override
                        public void onSuccess(Dataset deletedDataset, List<Record> deletedRecords) {
                            // Fetching from the sync store runs only after synchronizeSyncStore
                            // has succeeded; a failure there does not stop the login being
                            // reported.
                            syncInteractor.getFromSyncStoreAndSync();
                        }
                    });
                    // The event is sent right away, without waiting for the sync-store
                    // synchronisation to finish.
                    trackingEventNotifier.notifyEvent(loginCompleteEvent);

                    // The view calls are posted to the main looper, so they run on the main thread
                    // whichever thread invokes this callback.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginView.cancelLoginProgressDialog();
                            loginView.onLoginCompleted();
                        }
                    });
                }

                @Override
                public void onFailure() {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginView.cancelLoginProgressDialog();
                            loginView.onLoginFailed();
                        }
                    });
                }
            });
        }

        @Override
        public void onCompleted() {
            Timber.d("login - refresh onCompleted");
            // Both completion and error go on to the refresh, which decides the outcome from the
            // tokens each platform still holds.
            completeLoginAndTrackEvent();
        }

        @Override
        public void onError(Throwable e) {
            Timber.w(e, "login - refresh onError");
            completeLoginAndTrackEvent();
        }

        @Override
        public void onNext(Void nothing) {}
    }

    /**
     * Collects the identity id from onNext, then in onCompleted refreshes Facebook or Google or
     * performs a logout; every path uses the captured cognitoId.
     */
    private class RefreshLoginObserver implements rx.Observer<String> {

        /**
         * Stays null if the stream completes without emitting, and that null is then passed on to
         * performLogOut or to the sync calls.
         */
        private String cognitoId = null;
        private RefreshDatasestCallback callbackToObserver;

        private RefreshLoginObserver(RefreshDatasestCallback callbackToObserver) {
            this.callbackToObserver = callbackToObserver;
        }

        private void refreshGoogleLogin() {
            // A silent sign-in that returns no Google account is treated as a lost session and
            // leads to performLogOut.
            googleLoginManager.silentLogin(new GoogleLoginManager.SilentSignInCallback() {
                @Override
                public void onResult(final LoginToken token) {
                    if (token.googleToken == null) {
                        performLogOut(cognitoId);
                    } else {
                        cognitoWrapper.addGoogleLogin(token.googleToken)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new rx.Observer<Void>() {
                                    @Override
                                    public void onCompleted() {
                                        // The profile is saved and the data synced only after
                                        // Cognito has accepted the renewed Google login.
                                        saveGoogleUserPreferencesAndSync(token.googleToken);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.e(e,"errorOnSilentLoginRefresh");
                                        // keep default behavior of signing out
                                        // when an error occurs when trying to renew sessions
                                        logout();
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        // don't have to do anything on next
                                    }
                                });
                    }
                }
            });
        }

        private void refreshFacebookLogin() {
            Timber.d("refresh FB token");
            // The graph profile JSON is kept for saving the username and picture once the Facebook
            // login has been re-added.
            facebookLoginManager.requestUserGraph(new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(final JSONObject object, GraphResponse response) {
                    // On a graph error callbackToObserver, if set, is told of the failure.
                    if (response.getError() == null) {
                        Timber.d("login - fb - request facebook graph completed");
                        cognitoWrapper.addFacebookLogin(facebookLoginManager.getAccessToken())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        saveFacebookUserPreferencesAndSync(object);
                                    }
                                }).subscribe(new rx.Observer<Void>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.e(e, "errorOnFacebookLoginRefresh");
                                        if (callbackToObserver != null) {
                                            callbackToObserver.onFailure();
                                        }
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                    }
                                });
                    } else if (callbackToObserver != null) {
                        // A graph error reports failure only when a caller is waiting; a refresh
                        // without a callback ends silently.
                        callbackToObserver.onFailure();
                    }
                }
            });
        }


        /**
         * A parse error is logged and the sync still runs. For example, JSON with "name" but no
         * "picture" saves the new name, keeps the old picture and still syncs.
         */
        private void saveFacebookUserPreferencesAndSync(JSONObject object) {
            try {
                saveUsernamePreferences(object);
            } catch (JSONException e) {
                Timber.e(e, "unable to parse profile json for facebook login");
            }

            // Sends the authenticated id, the profile JSON and the stored unauthenticated id, and
            // LoginSyncCallback completes the switch between them.
            cognitoWrapper.syncFacebookDataWithCognito(
                    cognitoId,
                    object,
                    interactor.getUnauthenticatedCognitoId(),
                    new LoginSyncCallback(cognitoWrapper, cognitoId, callbackToObserver));
        }

        private void saveGoogleUserPreferencesAndSync(GoogleSignInAccount googleSignInAccount) {
            saveUsernamePreferences(googleSignInAccount);
            cognitoWrapper.syncGoogleDataWithCognito(
                    cognitoId,
                    googleSignInAccount,
                    interactor.getUnauthenticatedCognitoId(),
                    new LoginSyncCallback(cognitoWrapper, cognitoId, callbackToObserver));
        }

        /**
         * Reads name and picture.data.url and strips backslashes from the URL; it throws when a
         * key is missing, which can leave the name saved without the picture.
         */
        private void saveUsernamePreferences(JSONObject object) throws JSONException {
            interactor.saveAuthenticatedUsername(object.getString("name"));
            String picUrl = object.getJSONObject("picture")
                    .getJSONObject("data")
                    .getString("url")
                    .replace("\\", "");
            Timber.d("picture url", picUrl);
            interactor.saveAuthenticatedProfilePicture(picUrl);
        }

        private void saveUsernamePreferences(GoogleSignInAccount object) {
            interactor.saveAuthenticatedUsername(object.getDisplayName());

            // A Google account may have no photo URL; the previously stored picture is then kept.
            if (object.getPhotoUrl() != null) {
                interactor.saveAuthenticatedProfilePicture(object.getPhotoUrl().toString());
            }
        }

        @Override
        public void onCompleted() {
            // refresh whichever provider still holds a token; log out if none does
            if (facebookLoginManager.hasToken()) {
                refreshFacebookLogin();
            } else if (googleLoginManager.hasToken()) {
                refreshGoogleLogin();
            } else {
                // With no token on either platform the session is over, so the logout flow runs
                // with the captured id.
                performLogOut(cognitoId);
            }
        }

        @Override
        public void onError(Throwable e) {
            // An identity fetch failure reports failure only to a waiting caller and does not log
            // out.
            Timber.e(e, "getCognitoIdentityId");
            if (callbackToObserver != null) {
                callbackToObserver.onFailure();
            }
        }

        @Override
        public void onNext(String cognitoId) {
            // Overwrites any earlier value, so the last emitted id is used.
            this.cognitoId = cognitoId;
        }

        /**
         * Runs when the post-login dataset sync finishes. On success it clears the unauthenticated
         * id, stores the authenticated one and updates the group id before calling
         * callbackToObserver.onSuccess, so isAuthenticated is already true when login completion
         * runs.
         */
        private class LoginSyncCallback extends DeleteOnMergeSyncCallback {
            /**
             * Takes the id at construction, which shadows the outer observer's field of the same
             * name.
             */
            private final String cognitoId;
            private RefreshDatasestCallback callbackToObserver;

            private LoginSyncCallback(CognitoWrapper cognitoWrapper, String cognitoId,
                                      RefreshDatasestCallback callbackToObserver) {
                super(cognitoWrapper);
                this.cognitoId = cognitoId;
                this.callbackToObserver = callbackToObserver;
            }

            @Override
            public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                Timber.d("login - dataset sync OnSuccess");
                interactor.saveUnauthenticatedCognitoId(null);
                interactor.saveAuthenticatedCognitoId(cognitoId);
                loginView.onLoginDataSyncedToCognito();

                syncInteractor.updateGroupAuthenticatedId(cognitoId);

                if (callbackToObserver != null) {
                    callbackToObserver.onSuccess();
                }
            }

            @Override
            public void onFailure(DataStorageException dse) {
                // Only the callback learns of the failure; the stored ids stay as they were.
                Timber.e(dse, "login - dataset sync onFailure");
                if (callbackToObserver != null) {
                    callbackToObserver.onFailure();
                }
            }
        }
    }

    /**
     * Outcome of a refresh started by a login: LoginSyncCallback reports the sync, and a failed
     * identity fetch, Facebook graph request or Facebook login re-add reports a failure.
     */
    private interface RefreshDatasestCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Drives logout once the identity id has been fetched: the emitted id goes to performLogOut,
     * and completion sends the SLLogout event.
     */
    private class LogoutObserver implements rx.Observer<String> {

        @Override
        public void onCompleted() {
            trackingEventNotifier.notifyEvent(new SLLogout());
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "onError in Logout observer");
            // On error only the dialog is closed; onLogoutCompleted is not called and the stored
            // ids stay as they were.
            loginView.cancelLoginProgressDialog();
        }

        @Override
        public void onNext(String cognitoId) {
            performLogOut(cognitoId);
        }
    }
}
