/*
 * Renders the login screen's state. onCreate stores the activity as the view and sends a
 * login-screen tracking event. handleAuthenticationState shows the logged-in screen with the
 * username and picture when the interactor has an authenticated Cognito ID, and the logged-out
 * screen otherwise. onCreate must run first, because the view is null until then.
 */
package com.taltatia.needed.login;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.tracking.events.SLLoginScreen;
import com.taltatia.shoppinglist.login.LoginInteractor;

public class LoginScreenPresenterImpl implements LoginScreenPresenter {

    LoginInteractor interactor;
    LoginScreenView view;
    TrackingEventNotifier trackingEventNotifier;

    public LoginScreenPresenterImpl(LoginInteractor interactor, TrackingEventNotifier trackingEventNotifier) {
        this.interactor = interactor;
        this.trackingEventNotifier = trackingEventNotifier;
    }

    @Override
    public void onCreate(LoginScreenActivity loginScreenActivity) {
        this.view = loginScreenActivity;
        trackingEventNotifier.notifyEvent(new SLLoginScreen());
    }

    @Override
    public void handleAuthenticationState() {
        if (interactor.hasAuthenticatedCognitoId()) {
            view.showLoggedInScreen();
            // The username and picture are read from the interactor only in the logged-in case.
            view.setAuthenticatedUser(interactor.getAuthenticatedUsername(), interactor.getAuthenticatedProfilePicture());
        } else {
            view.showLoggedOutScreen();
        }
    }
}
