/*
 * Opens the login screen from the main toolbar's login item and builds LoginScreenActivity from
 * the intent the main screen started for a result. It compares the visibility of four views before
 * and after an authenticated identity is saved through the library's LoginInteractor. A pause and
 * resume of the controller is used to make the screen read the saved state again.
 */
package com.taltatia.needed.login;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.login.LoginInteractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenActivityTest {

    @Test
    public void theLoginScreenShowsWhetherTheUserIsLoggedIn() {
        android.app.Activity main = RunningApp.startToMainScreen();
        ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu().performIdentifierAction(R.id.item_login, 0);
        // The login screen is started for a result, so its intent comes from the main activity's
        // for-result queue rather than the application's.
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<LoginScreenActivity> controller = Robolectric.buildActivity(LoginScreenActivity.class, next).setup();
        LoginScreenActivity login = controller.get();

        // Logged out: both login buttons are shown, while logout and the user info are gone.
        assertEquals("VVGG", visibility(login));

        LoginInteractor interactor = ShoppingListLibDependencyInjection.getComponent(login).loginInteractor();
        interactor.saveAuthenticatedCognitoId("us-east-1:0000-1111");
        interactor.saveAuthenticatedUsername("Ann Example");
        interactor.saveAuthenticatedProfilePicture(RunningApp.server().getBaseUrl() + "/img/user-80x80.png");
        // The screen is expected to refresh its views on resume, so the saved values show up after
        // pause and resume.
        controller.pause().resume();

        assertEquals("GGVV", visibility(login));
        assertEquals("Ann Example", ((TextView) login.findViewById(R.id.loginScreenUserTv)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginScreenUserImage).getVisibility());
    }

    /** V or G for the Facebook, Google and logout buttons and the logged-in user's info. */
    private static String visibility(LoginScreenActivity login) {
        // Builds one letter per view in a fixed order. For example, VVGG means the first two views
        // are shown and the last two are not. Any visibility other than VISIBLE, INVISIBLE
        // included, counts as G.
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.loginScreenLoginWithFacebook, R.id.loginScreenLoginWithGooglePlus,
                R.id.loginScreenLogout, R.id.loginScreenLoggedInInfo}) {
            shown.append(login.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
        }
        return shown.toString();
    }
}
