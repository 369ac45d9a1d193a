/*
 * Extends the shared shopping-list main screen with this app's item detail fragment, tracking
 * events and handlers for overflow menu entries. Dependency injection fills mUrlBuilderFactory and
 * the inherited fields before the base onCreate runs. Each resume reports an app start that
 * carries the fine-location permission state. The feedback, privacy and terms handlers each run a
 * WebActivityLauncherTask with the tapped item's title and a fixed page key, the version handler
 * shows a dialog, and the login handler starts LoginScreenActivity for a result.
 */
package com.taltatia.needed.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.needed.R;
import com.taltatia.needed.dependency_injection.NeededDependencyInjection;
import com.taltatia.needed.item_detail.NeededItemDetailFragment;
import com.taltatia.needed.login.LoginScreenActivity;
import com.taltatia.needed.tracking.events.AppStart;
import com.taltatia.needed.tracking.events.FeedbackPressed;
import com.taltatia.needed.tracking.events.SecondaryMenuPressed;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.settings.WebActivityLauncherTask;

public class NeededShoppingListMainActivity extends ShoppingListMainActivity {
    /**
     * Set by NeededShoppingListMainActivity_MembersInjector during inject and read only by the
     * three web-page menu handlers.
     */
    UrlBuilderFactory mUrlBuilderFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that fields the base class may use in its own
        // setup, such as the tracking notifier, are already filled.
        NeededDependencyInjection.getComponent(this).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getItemDetailFragment(long id) {
        return NeededItemDetailFragment.newInstance(id);
    }

    @Override
    public void finishWithEmptyResult() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AppStart event carries true only when ACCESS_FINE_LOCATION is currently granted, and
        // it is sent on every resume, not only the first launch.
        mTrackingEventNotifier.notifyEvent(new AppStart(
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean immoModeVisibility = super.onCreateOptionsMenu(menu);

        // The login item may be absent from the inflated menu, so the lookup is checked for null;
        // when the user is authenticated, the same item is relabelled as logout.
        if (menu.findItem(R.id.item_login) != null && loginPresenter.isAuthenticated()) {
            menu.findItem(R.id.item_login).setTitle(R.string.header_logout);
        }
        // The base class's return value is passed through unchanged, so this override only changes
        // the item title.
        return immoModeVisibility;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        mTrackingEventNotifier.notifyEvent(new SecondaryMenuPressed());
        return super.onMenuOpened(featureId, menu);
    }

    public void startFeedbackIntent(MenuItem item) {
        // The menu item's title and a fixed page key go to the task, which is started with
        // execute(); the feedback handler also reports FeedbackPressed after starting it.
        WebActivityLauncherTask task = new WebActivityLauncherTask(this, mUrlBuilderFactory, item.getTitle(), "neededFeedbackPage");
        task.execute();
        mTrackingEventNotifier.notifyEvent(new FeedbackPressed());
    }

    public void openPrivacyPolicy(MenuItem item) {
        WebActivityLauncherTask task = new WebActivityLauncherTask(this, mUrlBuilderFactory, item.getTitle(), "neededPrivacyInfo");
        task.execute();
    }

    public void openTermsAndConditions(MenuItem item) {
        WebActivityLauncherTask task = new WebActivityLauncherTask(this, mUrlBuilderFactory, item.getTitle(), "neededTermsInfo");
        task.execute();
    }

    public void openVersion(MenuItem item) {
        new AlertDialog.Builder(this)
                .setTitle(item.getTitle())
                .setMessage("1.9.2")
                .show();
    }
    public void openLogin(MenuItem item) {
        //Intent to Login activity
        Intent newActivityIntent = new Intent(this,
                LoginScreenActivity.class);
        // Started for a result with request code 1.
        startActivityForResult(newActivityIntent, 1);
    }
}
