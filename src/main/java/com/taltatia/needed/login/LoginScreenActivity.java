/*
 * Shows a login screen with either the social login buttons or the signed-in user's name and
 * picture. onCreate injects the presenters, hands itself to both, then binds views and click
 * listeners. Clicks go to the login presenter, whose outcomes come back through the LoginView
 * callbacks. On resume, after logout and after data sync, the screen presenter re-reads the
 * authentication state and calls back into the LoginScreenView methods to switch the layout. One
 * progress dialog field is reused across login attempts and dismissed on pause.
 */
package com.taltatia.needed.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltatia.common.network.Pikasso;
import com.taltatia.common.toasts.StyledToast;
import com.taltatia.needed.R;
import com.taltatia.needed.dependency_injection.NeededDependencyInjection;
import com.taltatia.shoppinglist.login.LoginPresenter;
import com.taltatia.shoppinglist.login.LoginView;
import com.taltatia.shoppinglist.views.CircleTransform;

import javax.inject.Inject;

public class LoginScreenActivity extends AppCompatActivity implements LoginScreenView, LoginView {

    @Inject LoginPresenter loginPresenter;
    @Inject LoginScreenPresenter screenPresenter;
    @Inject Pikasso pikasso;

    private View loginWithFacebookButton;
    private View loginWithGoogleButton;
    private View logoutButton;

    private View loginScreenLoggedInInfo;
    private TextView loginScreenUserTv;
    private ImageView loginScreenUserImage;

    private ProgressDialog loginProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the presenter calls below; it uses the application context,
        // not the activity.
        NeededDependencyInjection.getComponent(getApplicationContext()).inject(this);

        setContentView(R.layout.activity_login_screen);

        // Views are bound only after the presenters get the activity; state rendering waits for
        // onResume, which runs after onCreate has bound them.
        loginPresenter.onCreate(this, this);
        screenPresenter.onCreate(this);

        initViews();
        initClickListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the login presenter without filtering by request code.
        loginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The dialog is dismissed but the field is kept, so showLoginProgressDialog sees it as not
        // showing and creates a new one next time.
        if (loginProgressDialog != null) {
            loginProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state is re-read on every resume, so coming back to the screen always reflects the
        // interactor's current login.
        screenPresenter.handleAuthenticationState();
    }


    // ---------------------------------- LoginScreenView interface ---------------------------------

    @Override
    public void showLoggedOutScreen() {
        loginScreenLoggedInInfo.setVisibility(View.GONE);

        loginWithFacebookButton.setVisibility(View.VISIBLE);
        loginWithGoogleButton.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.GONE);
    }

    @Override
    public void showLoggedInScreen() {
        loginScreenLoggedInInfo.setVisibility(View.VISIBLE);

        loginWithFacebookButton.setVisibility(View.GONE);
        loginWithGoogleButton.setVisibility(View.GONE);
        logoutButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAuthenticatedUser(String authenticatedUsername, String authenticatedProfilePicture) {
        loginScreenUserTv.setText(authenticatedUsername);

        // A null or empty picture URL hides the image; otherwise it is loaded circle-cropped, with
        // the placeholder shown until the load finishes.
        if (!TextUtils.isEmpty(authenticatedProfilePicture)) {
            loginScreenUserImage.setVisibility(View.VISIBLE);
            pikasso.with()
                    .load(authenticatedProfilePicture)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_login_placeholder)
                    .into(loginScreenUserImage);
        } else {
            loginScreenUserImage.setVisibility(View.GONE);
        }
    }


    // --------------------------------------- LoginView interface ----------------------------------

    @Override
    public void onLoginFailed() {
        StyledToast.makeText(this, 2, R.string.loginFailed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginCompleted() {
        // do nothing ... we only want to know if login failed, otherwise wait for cognito sync
    }

    @Override
    public boolean hasConnectivity() {
        // Counts a network that is still connecting as connected; with no active network the
        // result is false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public void showNoConnectionToast() {
        StyledToast.makeText(this, 2, R.string.noConnectionMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoginProgressDialog(int loginStringResId) {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs;
        // the false flag makes it determinate.
        if (loginProgressDialog == null || !loginProgressDialog.isShowing()) {
            loginProgressDialog = ProgressDialog.show(this, "", getString(loginStringResId), false);
        }
    }

    @Override
    public void cancelLoginProgressDialog() {
        if (loginProgressDialog != null) {
            loginProgressDialog.dismiss();
        }
    }

    @Override
    public void onLogoutCompleted() {
        // update showLoggedOutScreen view
        handleAuthenticationState();
    }

    @Override
    public void onLoginDataSyncedToCognito() {
        // The dialog closes here rather than in onLoginCompleted, because the sync callback is the
        // point where the login is treated as finished.
        cancelLoginProgressDialog();

        // update view depending on login state
        handleAuthenticationState();
    }


    // ---------------------------------- private methods -------------------------------------------

    private void handleAuthenticationState() {
        // The fixed result code 7061 is set on every state refresh and reaches the starting
        // activity when this one finishes.
        setResult(7061);

        // update authentication state on the ui thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                screenPresenter.handleAuthenticationState();
            }
        });
    }

    private void initViews() {
        loginWithFacebookButton = findViewById(R.id.loginScreenLoginWithFacebook);
        loginWithGoogleButton = findViewById(R.id.loginScreenLoginWithGooglePlus);
        logoutButton = findViewById(R.id.loginScreenLogout);

        loginScreenLoggedInInfo = findViewById(R.id.loginScreenLoggedInInfo);
        loginScreenUserTv = (TextView) findViewById(R.id.loginScreenUserTv);
        loginScreenUserImage = (ImageView) findViewById(R.id.loginScreenUserImage);
    }

    private void initClickListeners() {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves all three buttons and dispatches by view ID; the activity is
                // passed as the context for the login flows, and other IDs are ignored.
                switch (view.getId()) {
                    case R.id.loginScreenLoginWithFacebook:
                        loginPresenter.loginWithFacebook(LoginScreenActivity.this);
                        break;
                    case R.id.loginScreenLoginWithGooglePlus:
                        loginPresenter.loginWithGoogle(LoginScreenActivity.this);
                        break;
                    case R.id.loginScreenLogout:
                        loginPresenter.logout();
                        break;
                }
            }
        };

        loginWithFacebookButton.setOnClickListener(click);
        loginWithGoogleButton.setOnClickListener(click);
        logoutButton.setOnClickListener(click);
    }
}
