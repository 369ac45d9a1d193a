/*
 * Contract for storing and reading the login identity: authenticated and unauthenticated Cognito
 * ids, plus the authenticated username and profile picture.
 */
package com.taltatia.shoppinglist.login;

public interface LoginInteractor {

    void saveAuthenticatedCognitoId(String cognitoId);

    boolean hasAuthenticatedCognitoId();

    String getUnauthenticatedCognitoId();

    String getAuthenticatedCognitoId();

    void saveUnauthenticatedCognitoId(String unauthenticatedCognitoId);

    String getAuthenticatedUsername();

    String getAuthenticatedProfilePicture();

    void saveAuthenticatedUsername(String username);

    void saveAuthenticatedProfilePicture(String pictureUrl);
}
