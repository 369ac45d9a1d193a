/*
 * Contract for the login presenter: activity lifecycle hooks, the two provider login actions,
 * forwarding of activity results, an authentication check and logout.
 */
package com.taltatia.shoppinglist.login;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public interface LoginPresenter {

    void onCreate(FragmentActivity activity, LoginView loginView);

    void onResume();

    void onPause();

    void loginWithFacebook(FragmentActivity activity);

    void loginWithGoogle(FragmentActivity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isAuthenticated();

    void logout();
}
