/*
 * Carries a sign-in result from one platform: the private constructor is reached only through two
 * factories that each set one field and leave the other null, and onTokenReceived branches on
 * which field is set.
 */
package com.taltatia.shoppinglist.login;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class LoginToken {

    final AccessToken facebookToken;
    final GoogleSignInAccount googleToken;

    private LoginToken(AccessToken facebookToken, GoogleSignInAccount googleToken) {
        this.facebookToken = facebookToken;
        this.googleToken = googleToken;
    }

    public static LoginToken facebookToken(AccessToken token) {
        return new LoginToken(token, null);
    }

    public static LoginToken googleToken(GoogleSignInAccount googleAccount) {
        return new LoginToken(null, googleAccount);
    }
}
