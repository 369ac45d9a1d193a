/*
 * Declares the two login actions, one for Facebook and one for Google.
 */
package com.taltatia.shoppinglist.login;

public interface LoginListener {

    void loginWithFacebook();

    void loginWithGoogle();
}
