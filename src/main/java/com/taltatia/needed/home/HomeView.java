package com.taltatia.needed.home;

/**
 * This interface is used in order to decouple
 * the android view components from presenter layer
 */
public interface HomeView
{
    /**
     * Passed when requesting location permission; the permission result must be matched against
     * this code.
     */
    int REQUEST_CODE_LOCATION = 1;

    void showLoadingScreen(int text);

    void showMainScreen();

    void showExplainLocationPermissionDialog();
}
