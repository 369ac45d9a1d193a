/*
 * Connects the app to Amazon Cognito by building a caching credentials provider and a sync
 * manager, and keeps two datasets open. One dataset holds identity and installation data; the
 * other maps shopping-list ids to list tokens. The login methods put a token into the provider's
 * logins and return a deferred refresh on the io scheduler. The Google and Facebook sync methods
 * cache a participant, write profile fields into the identity dataset and then hand off to
 * doSyncWithCognito. The shopping-list methods read, add and remove records in the second dataset
 * and sync it through synchronizeOnConnectivity.
 */
package com.taltatia.shoppinglist.cognito;

import android.content.Context;
import android.os.Build;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager;
import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.taltatia.common.dependency_injection.ShoppingListScope;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.model.ParticipantDTO;
import com.taltatia.shoppinglist.tracking.platforms.google.GoogleAdvertiserIdHelper;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Scoped, so within that scope the open datasets and the cached participant are shared by all
 * callers.
 */
@ShoppingListScope
public class CognitoWrapperImpl implements CognitoWrapper{

    private CognitoCachingCredentialsProvider cognitoCredentialsProvider;
    private Context context;
    /**
     * Holds the user's current and old Cognito ids, login profile fields and per-installation
     * device data.
     */
    private Dataset identityDataset;
    /**
     * Maps each shopping list's foreign id, stored as a decimal string key, to a JSON object
     * holding its list token.
     */
    private Dataset shoppingListDataset;
    private CognitoSyncManager cognitoSyncManager;
    private static final String SHOPPING_LIST_DATASET = "shopping-list";
    private static final String TALTATIA_DATASET = "taltatia-identity";
    private InstallationManager installationManager;
    /**
     * Cached participant for the current user. It is set by storeMyParticipant, cleared on
     * sign-out and may be null.
     */
    private ParticipantDTO participantDTO;



    public CognitoWrapperImpl(Context context, InstallationManager installationManager) {
        // Keeps the application context so this long-lived object holds no activity.
        this.context = context.getApplicationContext();
        this.installationManager = installationManager;
        this.cognitoCredentialsProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(), context.getString(R.string.amazon_cognito_identity_pool_id), AWS_REGION);
        this.cognitoSyncManager = new CognitoSyncManager(context.getApplicationContext(), AWS_REGION, cognitoCredentialsProvider);
        // Both datasets are opened once here and reused by every method below.
        this.identityDataset = cognitoSyncManager.openOrCreateDataset(TALTATIA_DATASET);
        this.shoppingListDataset = cognitoSyncManager.openOrCreateDataset(SHOPPING_LIST_DATASET);
    }

    /**
     * Returns the credentials provider from AWS.
     * @return the CognitoCachingCredentialsProvider
     */
    public CognitoCachingCredentialsProvider getCredentialsProvider() {
        return cognitoCredentialsProvider;
    }

    /**
     * Sync the google user data with cognito.
     * This includes the login data and the user info according to the cognito defined fields.
     * Additionally the installation information are updated.
     */
    @Override
    public void syncGoogleDataWithCognito(String cognitoIdentityId, GoogleSignInAccount signInAccount, String oldCognitoId, Dataset.SyncCallback cognitoDatasetSyncCallback) {
        // Profile fields are put into the identity dataset before doSyncWithCognito starts the
        // sync, so they go out in the same synchronization.
        storeMyParticipant(cognitoIdentityId, signInAccount);
        putGoogleMappingIntoDataset(identityDataset, signInAccount);
        doSyncWithCognito(cognitoIdentityId, cognitoDatasetSyncCallback, oldCognitoId);
    }

    /**
     * sync the cognitoId and the oldCognitoId.
     * @param cognitoId the new congitoId that will be linked with syso.
     * @param cognitoDatasetSyncCallback the callback that receives the response from cognito.
     * @param oldCognitoId the oldCognitoId that had the list, which will be linked with the new cognitoId.
     */
    public void doSyncWithCognito(String cognitoId, Dataset.SyncCallback cognitoDatasetSyncCallback, String oldCognitoId){
        // The old id is written only when one is given; otherwise any value stored earlier under
        // that key stays in the dataset.
        if(oldCognitoId != null)
            identityDataset.put("user-oldCognitoId", oldCognitoId);
        identityDataset.put("user-cognitoId", cognitoId);
        // Installation keys carry the installation id, so different installations write to
        // different keys.
        identityDataset.putAll(mapInstallationInformation());
        // The sync reports to the callback when it runs, and nothing here waits for it.
        identityDataset.synchronizeOnConnectivity(cognitoDatasetSyncCallback);
    }

    /**
     * Sync the facebook user data with cognito.
     * This includes the login data and the user info according to the cognito defined fields.
     * Additionally the installation information are updated.
     */
    @Override
    public void syncFacebookDataWithCognito(String cognitoIdentityId, JSONObject graphResponseJson, String oldCognitoId, Dataset.SyncCallback cognitoDatasetSyncCallback) {
        // Same steps as the Google path, with the Graph response JSON as the profile source.
        storeMyParticipant(cognitoIdentityId, graphResponseJson);
        putFacebookMappingIntoDataset(identityDataset, graphResponseJson);
        doSyncWithCognito(cognitoIdentityId, cognitoDatasetSyncCallback, oldCognitoId);
    }

    /**
     * Adds the facebook access token to the map.
     * The accesstoken is then send to the Cognito instance, which is created by the refresh
     * @param token the FB AccessToken received after login
     * @return refresch Obserable
     */
    @Override
    public Observable<Void> addFacebookLogin(AccessToken token) {
        // The token goes into the provider's logins at once, but the refresh that uses it runs
        // only when the returned observable is subscribed.
        addFacebooTokenToCognito(token);
        return refreshIdentity();
    }

    /**
     * Adds the googleToken to the credential provider.
     * @param signInAccount the GoogleSignInAccount received from onActivityResult
     * @return the refreshed identity Observable
     */
    @Override
    public Observable<Void> addGoogleLogin(GoogleSignInAccount signInAccount) {
        // Unlike the Facebook path, this replaces the logins map with one that holds only the
        // Google token.
        addGoogleTokenToCognito(signInAccount);
        return refreshIdentity();
    }

    /**
     * Clears the login and logs the user out.
     * The newly created identityID is given back.
     * @return the identityId when logged out
     */
    @Override
    public Observable<String> logOutAllAccounts() {
        Timber.d("log out - clear Cognito Credentials Provider");
        // Clearing the provider drops its cached identity and credentials, so the id read
        // afterwards comes from a fresh lookup.
        cognitoCredentialsProvider.clear();
        // The cached participant belongs to the signed-out user, so it is dropped as well.
        participantDTO = null;
        return getCognitoIdentityId();
    }

    /**
     * gets the identityID from Cognito.
     * @return observable with string
     */
    @Override
    public Observable<String> getCognitoIdentityId() {
         // Deferred so the provider is asked for the id on each subscription, not when this method
         // is called. No scheduler is set here, so the lookup runs on the subscribing thread.
         return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(cognitoCredentialsProvider.getIdentityId());
            }
        });
    }

    @Override
    public ParticipantDTO getParticipantOrCreateForUnauthenticatedUser() {
        // Built lazily from the cached identity id. With no cached id the method returns null and
        // caches nothing.
        if(participantDTO == null){
            String cognitoId = cognitoCredentialsProvider.getCachedIdentityId();
            if(cognitoId == null)
                return participantDTO;
            // A null account gives a participant with installation data and the Cognito id, but no
            // name, email or photo.
            storeMyParticipant(cognitoId, null);
        }
        return participantDTO;
    }

    @Override
    public void updateSyncStore(Long foreignId, String listToken, Dataset.SyncCallback syncCallback) {
        // Reads the current records as DTOs so the check below can look for an identical
        // id-and-token pair before writing.
        SysoListsDTO listsDTO = getSysoListsFromDataset();
        SysoEntryDTO myEntry = new SysoEntryDTO(foreignId, listToken);
        // Because equality covers both fields, the same id with a different token is written
        // again. For example, id 42 stored with token A and called with token B writes
        // {"token":"B"} under key "42". An identical pair causes no write and no sync, so the
        // callback is not called.
        if (!listsDTO.getSysoEntries().contains(myEntry)) {
            try {
                shoppingListDataset.put(
                        String.valueOf(myEntry.getId()),
                        myEntry.getTokenAsJSON().toString());
                shoppingListDataset.synchronizeOnConnectivity(syncCallback);
            } catch (JSONException e) {
                Timber.e(e, "unable to marshall json in updateSyncStore");
            }
        }
    }

    /**
     * Retrieves the dataset for {@link SysoListsDTO} from cognito.
     */
    @Override
    public SysoListsDTO getFromSyncStore() {
        return getSysoListsFromDataset();
    }

    /**
     * Retrieves the set of deleted (locally) dataset entries that still need to be deleted in the cloud
     */
    @Override
    public Set<Long> getDeletedFromSyncStore() {
        // Records removed locally stay in the dataset marked as deleted. Their keys are parsed
        // back to longs, matching the decimal ids written by updateSyncStore and
        // deleteFromSyncStore.
        Set<Long> deletedFromSyncStore = new HashSet<>();
        for (Record record : shoppingListDataset.getAllRecords()) {
            if (record.isDeleted()) {
                deletedFromSyncStore.add(Long.valueOf(record.getKey()));
            }
        }
        return deletedFromSyncStore;
    }

    @Override
    public void syncShoppingListSyncStore(Dataset.SyncCallback syncCallback) {
        // Syncs the shopping-list dataset as it stands, without changing it first.
        shoppingListDataset.synchronizeOnConnectivity(syncCallback);
    }

    @Override
    public void deleteDatasetByName(String datasetName){
        try {
            // Opening creates the dataset if it does not exist, so an unknown but valid name still
            // ends in a delete call.
            Dataset toBeDeleted = cognitoSyncManager.openOrCreateDataset(datasetName);
            toBeDeleted.delete();
        }
        catch (IllegalArgumentException e){
            Timber.w("invalid name: %s", datasetName);
        }
    }

    @Override
    public void deleteFromSyncStore(long foreignId, Dataset.SyncCallback syncCallback) {
        // Removing marks the record as deleted locally, which is the state getDeletedFromSyncStore
        // looks for.
        shoppingListDataset.remove(String.valueOf(foreignId));
        shoppingListDataset.synchronizeOnConnectivity(syncCallback);
    }

    private SysoListsDTO getSysoListsFromDataset() {
        // Turns the dataset's key-value pairs into the DTO used by the read and update methods.
        Map<String, String> allDatasetEntries = shoppingListDataset.getAll();
        return SysoListsDTO.of(allDatasetEntries);
    }

    private class RefreshCredentialFunc0 implements Func0<Observable<Void>> {
        @Override
        public Observable<Void> call() {
            // If the first refresh throws, a second one is tried. An exception from the second
            // attempt is not caught here and leaves the deferred call.
            try {
                cognitoCredentialsProvider.refresh();
            } catch (Exception e){
                // retry the refresh once
                cognitoCredentialsProvider.refresh();
            }
            // Emits no items; subscribers see only completion once the refresh has run.
            return Observable.<Void>empty();
        }
    }

    private Observable<Void> refreshIdentity() {
        // Deferred and subscribed on the io scheduler, so the refresh runs off the calling thread
        // and only once the observable is subscribed.
        return Observable.<Void>defer(new RefreshCredentialFunc0()).subscribeOn(Schedulers.io());
    }

    private void addFacebooTokenToCognito(AccessToken token) {
        // Starts from the existing logins, so the Facebook token is added next to any logins
        // already present; a null map is replaced by a new one.
        Map<String, String> logins = cognitoCredentialsProvider.getLogins();
        if (logins == null) {
            logins = new HashMap<String, String>(1);
        }
        logins.put(FB_LOGIN_MAP_KEY, token.getToken());
        cognitoCredentialsProvider.setLogins(logins);
    }

    private void addGoogleTokenToCognito(GoogleSignInAccount signInAccount) {
        Map<String, String> googleLogin = new HashMap<>(1);
        googleLogin.put(GOOGLE_LOGIN_MAP_KEY, signInAccount.getIdToken());
        cognitoCredentialsProvider.setLogins(googleLogin);
    }

    /**
     * maps the given info about the facebook user into the dataset that will be sync with cognito.
     */
    private void putFacebookMappingIntoDataset(Dataset dataset, JSONObject graphResponseJson) {
        // A fixed authentication type, the common user fields, the raw Graph JSON and the SDK
        // version all go into the identity dataset.
        dataset.put("user-authenticationType", "FACEBOOK");
        dataset.putAll(parseFacebookGraphResponseJson(graphResponseJson));
        dataset.put("fb-profile", graphResponseJson.toString());
        dataset.put("fb-apiVersion", FacebookSdk.getSdkVersion());
    }

    /**
     * maps the given info about the google user into the dataset that will be sync with cognito.
     */
    private void putGoogleMappingIntoDataset(Dataset dataset, GoogleSignInAccount signInAccount) {
        dataset.put("user-authenticationType", "GOOGLE");
        dataset.putAll(parseGoogleSignInAccount(signInAccount));
        // The dataset stores strings, so the integer resource is converted by string
        // concatenation.
        dataset.put("ggl-apiVersion", "" + context.getResources().getInteger(R.integer.google_play_services_version));
    }

    /**
     * parses the GoogleSignInAccount into a Map.
     * @return google info in a map
     */
    private Map<String, String> parseGoogleSignInAccount(GoogleSignInAccount signInAccount) {
        // Gets four common fields from parseCommonInfo plus the profile JSON. Getter results that
        // are null go into the map as null.
        Map<String, String> googleMapForDataset = new HashMap<>(4);
        String profileName = signInAccount.getDisplayName();
        String familyName = signInAccount.getFamilyName();
        String firstName = signInAccount.getGivenName();
        String email = signInAccount.getEmail();
        parseCommonInfo(googleMapForDataset, profileName, firstName, familyName, email);

        googleMapForDataset.put("ggl-profile", createProfileJSON(signInAccount));
        return googleMapForDataset;
    }

    /**
     * creates the profileJSON received from the google acconut
     */
    private String createProfileJSON(GoogleSignInAccount signInAccount) {
        // Only non-null account values are added, so absent fields are left out of the JSON. All
        // values are strings, and any JSONException is rethrown unchecked.
        JSONObject profileJSON = new JSONObject();
        try {
            if(signInAccount.getId() != null)
                profileJSON.put("id", signInAccount.getId());
            if(signInAccount.getIdToken() != null)
                profileJSON.put("tokenId", signInAccount.getIdToken());
            if(signInAccount.getEmail() != null)
                profileJSON.put("email", signInAccount.getEmail());
            if(signInAccount.getDisplayName() != null)
                profileJSON.put("displayName", signInAccount.getDisplayName());
            if(signInAccount.getGivenName() != null)
                profileJSON.put("givenName", signInAccount.getGivenName());
            if(signInAccount.getFamilyName() != null)
                profileJSON.put("familyName", signInAccount.getFamilyName());
            if(signInAccount.getPhotoUrl()!= null)
                profileJSON.put("photoUrl", signInAccount.getPhotoUrl().toString());
        } catch (JSONException e) {
            // should never happen
            throw new RuntimeException(e);
        }
        return profileJSON.toString();
    }

    /**
     * writes all the common info from google and facebook into the given map
     */
    private void parseCommonInfo(Map<String, String> map, String userName, String firstName, String lastName, String email) {
        // These keys are shared by the Google and Facebook paths, so both profiles fill the same
        // dataset fields.
        map.put("user-name", userName);
        map.put("user-firstName", firstName);
        map.put("user-lastName", lastName);
        map.put("user-email", email);
    }

    /**
     * parses the facebook graph json into a Map.
     * includes all necessary information for cognito sync in facebook
     * @return the map contains all info given by facebook
     */
    private Map<String, String> parseFacebookGraphResponseJson(JSONObject graphResponseJson) {
        Map<String, String> facebookMapForDataset = new HashMap<>(7);
        // Missing Graph fields become empty strings rather than null.
        String profileName = graphResponseJson.optString("name", "");
        String firstName = graphResponseJson.optString("first_name", "");
        String familyName = graphResponseJson.optString("last_name", "");
        String email = graphResponseJson.optString("email", "");
        parseCommonInfo(facebookMapForDataset, profileName, firstName, familyName, email);

        // Age range keys are written only when the age_range object exists, and a missing bound
        // defaults to "0". For example, {"min":21} gives min "21" and max "0".
        if (graphResponseJson.optJSONObject("age_range") != null) {
            String fbAgeRangeMin = graphResponseJson.optJSONObject("age_range").optString("min", "0");
            facebookMapForDataset.put("user-ageRangeMin", fbAgeRangeMin);
            String fbAgeRangeMax = graphResponseJson.optJSONObject("age_range").optString("max", "0");
            facebookMapForDataset.put("user-ageRangeMax", fbAgeRangeMax);
        }
        // Gender is always written, as an empty string when absent.
        String fbGender = graphResponseJson.optString("gender", "");
        facebookMapForDataset.put("user-gender", fbGender);

        return facebookMapForDataset;
    }

    private void storeMyParticipant(String cognitoId, Object account) {
        // Both the signed-in paths and the unauthenticated path build the participant here, and it
        // always replaces the cached one.
        String installationId = installationManager.getInstallationOrSessionId();
        String localyticsApiKey = context.getString(R.string.localytics_api_key);
        String installationType = context.getString(R.string.installation_type);

        Timber.d("Participant installation id: %s \nParticitpant installation type: %s \n\n\n", installationId, installationType);

        participantDTO = ParticipantDTO.of(installationId, cognitoId, localyticsApiKey, installationType);
        // The account type decides the extra fields: GoogleSignInAccount or JSONObject. A null
        // account, or any other type, adds none.
        if (account instanceof GoogleSignInAccount)
            addGoogleParticipantInfo(participantDTO, (GoogleSignInAccount) account);
        else if (account instanceof JSONObject)
            addFacebookParticipantInfo(participantDTO, (JSONObject) account);
    }

    private void addGoogleParticipantInfo(ParticipantDTO participantDTO, GoogleSignInAccount account) {
        participantDTO.setName(account.getDisplayName());
        participantDTO.setEmail(account.getEmail());
        // The photo URL is converted to a string only when one is present.
        participantDTO.setPhotoURL(account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString());
    }

    private void addFacebookParticipantInfo(ParticipantDTO participantDTO, JSONObject account) {
        participantDTO.setName(account.optString("name"));
        participantDTO.setEmail(account.optString("email"));
        // Reads picture.data.url from the Graph JSON.
        String photoUrl = account.optJSONObject("picture").optJSONObject("data").optString("url");
        participantDTO.setPhotoURL(photoUrl);
    }

    private Map<String, String> mapInstallationInformation() {
        // Nine device fields are keyed by installation id; for example, id "abc" gives
        // "inst:abc:make". The three locale fields hold the language, the country and the full
        // locale string, such as "de", "DE" and "de_DE".
        Map<String, String> installationInformation = new HashMap<>(9);
        String installationId = installationManager.getInstallationOrSessionId();
        installationInformation.put("inst:" + installationId + ":make", Build.MANUFACTURER);
        installationInformation.put("inst:" + installationId + ":model", Build.MODEL);
        installationInformation.put("inst:" + installationId + ":platformName", "Android");
        installationInformation.put("inst:" + installationId + ":platformVersion", Build.VERSION.RELEASE);
        installationInformation.put("inst:" + installationId + ":localeCode", Locale.getDefault().getLanguage());
        installationInformation.put("inst:" + installationId + ":localeCountry", Locale.getDefault().getCountry());
        installationInformation.put("inst:" + installationId + ":localeLanguage", Locale.getDefault().toString());
        installationInformation.put("inst:" + installationId + ":appIdentifier", "SLAPP");
        installationInformation.put("inst:" + installationId + ":advertisingId", GoogleAdvertiserIdHelper.getInstance().getAdvertiserId());
        return installationInformation;
    }
}
