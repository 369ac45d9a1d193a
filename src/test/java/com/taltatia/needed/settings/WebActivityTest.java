/*
 * Takes the device offline through the shadow connectivity manager and opens the terms page from
 * the main menu. The web activity must show its empty view and load nothing, even after a reload
 * tap. Once the saved network info is put back, a reload tap must hide the empty view and load the
 * terms page from the test server.
 */
package com.taltatia.needed.settings;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void offlineThePageWaitsForTheReloadButtonUntilThereIsAConnection() {
        Activity main = RunningApp.startToMainScreen();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network info is kept before going offline, so it can be restored later.
        NetworkInfo online = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);

        ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu().performIdentifierAction(R.id.shoppingListMenuTerms, 0);
        Activity web = RunningApp.followToNextActivity();
        WebView page = (WebView) web.findViewById(R.id.webActivityWebview);
        assertEquals(View.VISIBLE, web.findViewById(R.id.webActivityEmptyView).getVisibility());
        web.findViewById(R.id.webActivityNoConnectionReloadButton).performClick();
        // While still offline, the reload tap must load no URL.
        assertNull(shadowOf(page).getLastLoadedUrl());

        connectivity.setActiveNetworkInfo(online);
        web.findViewById(R.id.webActivityNoConnectionReloadButton).performClick();
        // Back online, the same button must hide the empty view and load the page.
        assertEquals(View.GONE, web.findViewById(R.id.webActivityEmptyView).getVisibility());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(RunningApp.server().getBaseUrl() + "/pages/terms?"));
    }
}
