/*
 * Opens the main screen's toolbar menu and checks its items. The version item must show an alert
 * with the expected title and message. Each of three page items must start a web activity, whose
 * toolbar title and loaded URL are checked against a string resource and the test server's base
 * URL.
 */
package com.taltatia.needed.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NeededShoppingListMainActivityTest {

    @Test
    public void menuShowsTheVersionAndOpensTheConfigsWebPages() {
        Activity main = RunningApp.startToMainScreen();
        Menu menu = ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu();

        menu.performIdentifierAction(R.id.shoppingListMenuVersion, 0);
        AlertDialog version = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.header_version), shadowOf(version).getTitle().toString());
        assertEquals("1.9.2", shadowOf(version).getMessage().toString());
        version.dismiss();

        // Each row pairs a menu item id with the string resource expected as the web screen's
        // title. paths holds the matching URL path at the same index.
        int[][] pages = {
                {R.id.shoppingListMenuPrivacy, R.string.header_privacy},
                {R.id.shoppingListMenuTerms, R.string.header_terms},
                {R.id.shoppingListMenuFeedback, R.string.dialog_app_rating_give_feedback}};
        String[] paths = {"/pages/privacy?", "/pages/terms?", "/pages/feedback?"};
        for (int i = 0; i < pages.length; i++) {
            menu.performIdentifierAction(pages[i][0], 0);
            Activity web = RunningApp.followToNextActivity();
            assertEquals(main.getString(pages[i][1]), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.webActivityWebview)).getLastLoadedUrl();
            // Only the prefix up to the question mark is compared, and the URL itself is the
            // failure message.
            assertTrue(url, url.startsWith(RunningApp.server().getBaseUrl() + paths[i]));
        }
    }
}
