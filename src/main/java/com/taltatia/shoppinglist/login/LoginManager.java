/*
 * Contract for a login flow run against a FragmentActivity. It delivers the resulting token
 * through LoginTokenCallback and receives activity results back through onActivityResult.
 */
package com.taltatia.shoppinglist.login;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public interface LoginManager {

    void login(final FragmentActivity activity, final LoginView loginView, final LoginTokenCallback callback);

    void logout();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean hasToken();

    interface LoginTokenCallback {
        void onTokenReceived(LoginToken token);
    }
}
