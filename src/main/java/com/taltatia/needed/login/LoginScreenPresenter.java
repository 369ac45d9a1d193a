/*
 * Contract for the login screen presenter: bind the activity first, then render its authentication
 * state.
 */
package com.taltatia.needed.login;

public interface LoginScreenPresenter {
    void onCreate(LoginScreenActivity loginScreenActivity);

    void handleAuthenticationState();
}
