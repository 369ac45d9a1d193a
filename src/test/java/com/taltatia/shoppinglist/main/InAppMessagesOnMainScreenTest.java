package com.taltatia.shoppinglist.main;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.installation.in_app_message.BlockingInAppMessageDialogFragment;
import com.taltatia.common.installation.in_app_message.InAppMessageDialogFragment;
import com.taltatia.common.installation.in_app_message.InAppMessagesManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.home.HomeActivity;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The in-app messages the main screen shows over the list. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessagesOnMainScreenTest {

    private StandInServer mServer;

    @Before
    public void clearMessages() {
        mServer = RunningApp.server();
        mServer.clearInAppMessages();
    }

    @After
    public void clearMessagesAgain() {
        mServer.clearInAppMessages();
    }

    @Test
    public void aBlockingMessageCoversTheScreenUntilTheUserLeaves() {
        mServer.addInAppMessage("BLOCKING", 1, 1, 0, "Please update the app.");

        AppCompatActivity main = startToMainScreenWithMessages();

        Fragment message = main.getSupportFragmentManager().findFragmentByTag(BlockingInAppMessageDialogFragment.class.getName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shoppingListBlockingMessageContainer).getVisibility());
        assertEquals(mServer.getBaseUrl() + "/pages/message/1", loadedUrl(message, R.id.webview));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void flashMessagesShowByPriorityWhileTheirViewCountIsUnderTheirMaximum() {
        mServer.addInAppMessage("NEWS_FLASH", 2, 1, 1, "Lists can now be shared.");
        mServer.addInAppMessage("NEWS_FLASH", 3, 5, 1, "New offers every Monday.");

        AppCompatActivity first = startToMainScreenWithMessages();
        assertEquals(mServer.getBaseUrl() + "/pages/message/3", flashMessageUrl(first));

        // Opened again, the app has shown message 3 as often as it may, and shows the other one.
        AppCompatActivity second = (AppCompatActivity) RunningApp.startToMainScreen();
        assertEquals(mServer.getBaseUrl() + "/pages/message/2", flashMessageUrl(second));

        AppCompatActivity third = (AppCompatActivity) RunningApp.startToMainScreen();
        assertNull(third.getSupportFragmentManager().findFragmentByTag(InAppMessageDialogFragment.class.getName()));
    }

    private static String flashMessageUrl(AppCompatActivity main) {
        Fragment message = main.getSupportFragmentManager().findFragmentByTag(InAppMessageDialogFragment.class.getName());
        return loadedUrl(message, R.id.flashDialogWebview);
    }

    /**
     * Starts the app as RunningApp.startToMainScreen does, but once the start screen has the user's
     * location, starts the download of the messages (which the main screen starts otherwise) and
     * lets it finish before the main screen opens: the screen shows the messages it has on resuming.
     */
    private static AppCompatActivity startToMainScreenWithMessages() {
        Shadows.shadowOf(RunningApp.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RunningApp.setDeviceLocation(RunningApp.LATITUDE, RunningApp.LONGITUDE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        LocationHelper locationHelper = CommonDependencyInjection.getComponent(RunningApp.app()).locationHelper();
        RunningApp.waitFor(locationHelper::getUserLocation);

        InAppMessagesManager manager = ShoppingListLibDependencyInjection.getComponent(RunningApp.app()).inAppMessagesManager();
        RunningApp.waitFor(() -> manager.hasBlockingMessages() || manager.hasFlashMessages());
        return (AppCompatActivity) RunningApp.followToNextActivity();
    }

    private static String loadedUrl(Fragment message, int webViewId) {
        WebView webView = message.getView().findViewById(webViewId);
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }
}
