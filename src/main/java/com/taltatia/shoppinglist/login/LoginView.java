/*
 * Operations the login presenter calls to check connectivity, show or close progress, and report
 * login and logout outcomes.
 */
package com.taltatia.shoppinglist.login;

public interface LoginView {

    boolean hasConnectivity();

    void onLogoutCompleted();

    void onLoginCompleted();

    void onLoginFailed();

    void onLoginDataSyncedToCognito();

    void showLoginProgressDialog(int loggingOutMessage);

    void cancelLoginProgressDialog();

    void showNoConnectionToast();

}
