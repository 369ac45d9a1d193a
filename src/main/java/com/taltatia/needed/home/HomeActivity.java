package com.taltatia.needed.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.taltatia.needed.R;
import com.taltatia.needed.dependency_injection.NeededDependencyInjection;
import com.taltatia.needed.main.NeededShoppingListMainActivity;

/**
 * The launcher: a loading screen while HomePresenter settles the location permission, fetches the
 * location and opens the database, then hands over to the main screen.
 */
public class HomeActivity extends AppCompatActivity implements HomeView {

    HomePresenter mHomePresenter;

    private TextView mLoadingText;
    private AlertDialog mExplainLocationPermissionDialog;

    /**
     * Every location update and every resume can end in showMainScreen, so it acts only once.
     */
    private boolean mMainScreenShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NeededDependencyInjection.getComponent(this).inject(this);
        setContentView(R.layout.activity_home);
        mLoadingText = (TextView) findViewById(R.id.homeLoadingText);
        // The presenter keeps the view from here on, so this comes before any other presenter call.
        mHomePresenter.onCreate(this, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHomePresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHomePresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mExplainLocationPermissionDialog != null) {
            mExplainLocationPermissionDialog.dismiss();
        }
        mHomePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The main screen is handed the newest launch data.
        setIntent(intent);
        mHomePresenter.onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            // An empty result means the request was interrupted; it counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mHomePresenter.onPermissionGranted();
            } else {
                mHomePresenter.onPermissionDenied();
            }
        }
    }

    // ---------------------------------------- HomeView interface -----------------------------------

    /**
     * @param text a string resource, or -1 for no text
     */
    @Override
    public void showLoadingScreen(int text) {
        if (text == -1) {
            mLoadingText.setText(null);
        } else {
            mLoadingText.setText(text);
        }
    }

    @Override
    public void showMainScreen() {
        if (mMainScreenShown) {
            return;
        }
        mMainScreenShown = true;
        // Push deep links and Branch links arrive here as data and extras; the main screen reads
        // them.
        Intent launchIntent = getIntent();
        Intent mainIntent = new Intent(this, NeededShoppingListMainActivity.class);
        // A main screen already in the task (push tap) takes the link in onNewIntent instead of
        // a second one opening on top of it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setData(launchIntent.getData());
        if (launchIntent.getExtras() != null) {
            mainIntent.putExtras(launchIntent.getExtras());
        }
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void showExplainLocationPermissionDialog() {
        // onResume asks again on every return to the screen; one dialog at a time is enough.
        if (mExplainLocationPermissionDialog != null && mExplainLocationPermissionDialog.isShowing()) {
            return;
        }
        mExplainLocationPermissionDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.location_permission_explanation_title)
                .setMessage(R.string.location_permission_explanation_message)
                .setPositiveButton(R.string.location_permission_explanation_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHomePresenter.requestLocationPermission();
                    }
                })
                .setNegativeButton(R.string.location_permission_explanation_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHomePresenter.onPermissionDenied();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mHomePresenter.onPermissionDenied();
                    }
                })
                .show();
    }
}
