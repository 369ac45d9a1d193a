/*
 * Contract for the Cognito layer. It covers signing users in with Facebook or Google tokens,
 * signing out, syncing profile and installation data into an identity dataset, and keeping a sync
 * store of shopping-list ids and tokens. Results come back either through the returned observables
 * or through the dataset sync callback passed in.
 */
package com.taltatia.shoppinglist.cognito;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.regions.Regions;
import com.taltatia.shoppinglist.model.ParticipantDTO;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Set;

import org.json.JSONObject;

import rx.Observable;

public interface CognitoWrapper {

    /**
     * Keys under which the provider's logins map holds the Facebook token and the Google token.
     */
    String FB_LOGIN_MAP_KEY = "graph.facebook.com";
    String GOOGLE_LOGIN_MAP_KEY = "accounts.google.com";
    /**
     * One region shared by the credentials provider and the sync manager.
     */
    Regions AWS_REGION = Regions.US_EAST_1;

    void deleteDatasetByName(String datasetName);

    void updateSyncStore(Long foreignId, String listToken, Dataset.SyncCallback syncCallback);

    SysoListsDTO getFromSyncStore();

    ParticipantDTO getParticipantOrCreateForUnauthenticatedUser();

    CognitoCachingCredentialsProvider getCredentialsProvider();

    void syncGoogleDataWithCognito(String cognitoIdentityId, GoogleSignInAccount signInAccount, String oldCognitoId, Dataset.SyncCallback syncCallback);

    void syncFacebookDataWithCognito(String cognitoIdentityId, JSONObject graphResponse, String oldCognitoId, Dataset.SyncCallback syncCallback);

    Observable<String> logOutAllAccounts();

    Observable<Void> addFacebookLogin(AccessToken token);

    Observable<Void> addGoogleLogin(GoogleSignInAccount signInAccount);

    void deleteFromSyncStore(long id, Dataset.SyncCallback syncCallback);

    Set<Long> getDeletedFromSyncStore();

    void syncShoppingListSyncStore(Dataset.SyncCallback syncCallback);

    Observable<String> getCognitoIdentityId();

    void doSyncWithCognito(String cognitoIdentityId, Dataset.SyncCallback cognitoDatasetSyncCallback, String oldCognitoIdentityId);
}
