/*
 * Stores login identity values as strings in SettingsStorage and reads them back, each under its
 * own key from LoginPreferences. Every method is a single read or write against the storage given
 * at construction. Instances built on the same storage therefore see the same values.
 */
package com.taltatia.shoppinglist.login;

import com.taltatia.common.settings.SettingsStorage;

import timber.log.Timber;

public class LoginInteractorImpl implements LoginInteractor {

    /**
     * The only state of the class, and all reads and writes go through it.
     */
    private SettingsStorage settingsStorage;

    public LoginInteractorImpl(SettingsStorage settingsStorage) {
        this.settingsStorage = settingsStorage;
    }

    @Override
    public void saveAuthenticatedCognitoId(String cognitoId) {
        // The full id goes into the debug log before it is written.
        Timber.d("login - save authenticatedCognitoId to SharedPreferences: %s", cognitoId);

        settingsStorage.saveStringValue(LoginPreferences.PREF_KEY_AUTHENTICATED_COGNITO_ID, cognitoId);
    }

    @Override
    public boolean hasAuthenticatedCognitoId() {
        // True for any non-null stored value, including an empty string, because the content is
        // never checked.
        return settingsStorage.readStringValue(LoginPreferences.PREF_KEY_AUTHENTICATED_COGNITO_ID) != null;
    }

    @Override
    public String getUnauthenticatedCognitoId() {
        return settingsStorage.readStringValue(LoginPreferences.PREF_KEY_UNAUTHENTICATED_COGNITO_ID);
    }

    @Override
    public String getAuthenticatedCognitoId() {
        return settingsStorage.readStringValue(LoginPreferences.PREF_KEY_AUTHENTICATED_COGNITO_ID);
    }

    @Override
    public void saveUnauthenticatedCognitoId(String cognitoId) {
        Timber.d("login - save unauthenticatedCognitoId to SharedPreferences: %s", cognitoId);

        // Written under a key separate from the authenticated id, so saving one leaves the other
        // untouched.
        settingsStorage.saveStringValue(LoginPreferences.PREF_KEY_UNAUTHENTICATED_COGNITO_ID, cognitoId);
    }

    @Override
    public String getAuthenticatedUsername() {
        return settingsStorage.readStringValue(LoginPreferences.PREF_KEY_AUTHENTICATED_USERNAME);
    }

    @Override
    public String getAuthenticatedProfilePicture() {
        return settingsStorage.readStringValue(LoginPreferences.PREF_KEY_AUTHENTICATED_PROFILE_PICTURE);
    }

    @Override
    public void saveAuthenticatedUsername(String username) {
        // Unlike the two id saves, the username and picture saves are not logged.
        settingsStorage.saveStringValue(LoginPreferences.PREF_KEY_AUTHENTICATED_USERNAME, username);
    }

    @Override
    public void saveAuthenticatedProfilePicture(String pictureUrl) {
        settingsStorage.saveStringValue(LoginPreferences.PREF_KEY_AUTHENTICATED_PROFILE_PICTURE, pictureUrl);
    }
}
