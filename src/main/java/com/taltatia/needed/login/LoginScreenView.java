/*
 * Screen callbacks the presenter uses to show the logged-in or logged-out layout and the user's
 * details.
 */
package com.taltatia.needed.login;

public interface LoginScreenView {
    void showLoggedOutScreen();

    void showLoggedInScreen();

    void setAuthenticatedUser(String authenticatedUsername, String authenticatedProfilePicture);
}
