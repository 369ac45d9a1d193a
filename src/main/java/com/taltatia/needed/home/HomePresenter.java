package com.taltatia.needed.home;

import android.app.Activity;
import android.content.Intent;

/**
 * This class is responsible to update android view components
 * for the HomeScreen.
 */
public interface HomePresenter {

    /**
     * HomePresenterImpl stores the view here and its other callbacks use it, so onCreate must run
     * first.
     */
    void onCreate(HomeView homeView, Intent intent);

    void onResume();

    void onPause();

    void onDestroy();

    void requestLocationPermission();

    void onPermissionGranted();

    void onPermissionDenied();

    void onNewIntent(Activity activity,Intent intent);
}
