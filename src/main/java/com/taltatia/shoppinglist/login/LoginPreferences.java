/*
 * Key names under which LoginInteractorImpl stores the login identity values. If one is renamed,
 * values saved under the old name are no longer found.
 */
package com.taltatia.shoppinglist.login;

public interface LoginPreferences {
    String PREF_KEY_AUTHENTICATED_COGNITO_ID = "key_AuthenticatedCognitoId";
    String PREF_KEY_UNAUTHENTICATED_COGNITO_ID = "key_UnauthenticatedCognitoId";
    String PREF_KEY_AUTHENTICATED_USERNAME = "key_AuthenticatedUsername";
    String PREF_KEY_AUTHENTICATED_PROFILE_PICTURE = "key_AuthenticatedPicture";
}
