/*
 * Robolectric tests that messages placed on the shared StandInServer appear over the main screen.
 * Each test seeds the server, starts the app to its main screen, waits for the message dialog
 * fragment under its class-name tag, then reads the URL that Robolectric's shadow of its WebView
 * last loaded. The server's messages are cleared before and after every test, so messages from one
 * test never reach the next.
 */
package com.taltatia.shoppinglist.main;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.taltatia.common.installation.in_app_message.BlockingInAppMessageDialogFragment;
import com.taltatia.common.installation.in_app_message.InAppMessageDialogFragment;
import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;
import com.taltatia.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        // Clearing again after the test stops its messages from showing in later tests run against
        // the same server.
        mServer.clearInAppMessages();
    }

    @Test
    public void aBlockingMessageCoversTheScreenUntilTheUserLeaves() {
        mServer.addInAppMessage("BLOCKING", 1, 1, 0, "Please update the app.");

        AppCompatActivity main = mainScreenShowingMessage(BlockingInAppMessageDialogFragment.class.getName());

        Fragment message = main.getSupportFragmentManager().findFragmentByTag(BlockingInAppMessageDialogFragment.class.getName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shoppingListBlockingMessageContainer).getVisibility());
        // The expected page URL is the server's base URL, then "/pages/message/", then the id
        // given to addInAppMessage (1 here).
        assertEquals(mServer.getBaseUrl() + "/pages/message/1", loadedUrl(message, R.id.webview));
        // Back does not just dismiss the blocking message: the whole activity is expected to be
        // finishing.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void flashMessagesShowByPriorityWhileTheirViewCountIsUnderTheirMaximum() {
        // Message 3 has the larger third argument (5 against 1) and is expected first; both fourth
        // arguments are 1, and each message is expected to show once.
        mServer.addInAppMessage("NEWS_FLASH", 2, 1, 1, "Lists can now be shared.");
        mServer.addInAppMessage("NEWS_FLASH", 3, 5, 1, "New offers every Monday.");

        AppCompatActivity first = mainScreenShowingMessage(InAppMessageDialogFragment.class.getName());
        assertEquals(mServer.getBaseUrl() + "/pages/message/3", flashMessageUrl(first));

        // Opened again, the app has shown message 3 as often as it may, and shows the other one.
        AppCompatActivity second = (AppCompatActivity) RunningApp.startToMainScreen();
        assertEquals(mServer.getBaseUrl() + "/pages/message/2", flashMessageUrl(second));

        AppCompatActivity third = (AppCompatActivity) RunningApp.startToMainScreen();
        // On the third start both messages have been shown once, so no flash dialog is attached.
        assertNull(third.getSupportFragmentManager().findFragmentByTag(InAppMessageDialogFragment.class.getName()));
    }

    private static String flashMessageUrl(AppCompatActivity main) {
        Fragment message = main.getSupportFragmentManager().findFragmentByTag(InAppMessageDialogFragment.class.getName());
        // The flash dialog's WebView has a different id from the blocking one, so each fragment
        // type needs its own lookup.
        return loadedUrl(message, R.id.flashDialogWebview);
    }

    /** Starts the app as a user does; the main screen shows the messages once their download is done. */
    private static AppCompatActivity mainScreenShowingMessage(String tag) {
        AppCompatActivity main = (AppCompatActivity) RunningApp.startToMainScreen();
        // Waits on the tag lookup so the fragment is attached before the caller reads its view.
        RunningApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag));
        return main;
    }

    private static String loadedUrl(Fragment message, int webViewId) {
        // getView is only non-null once the fragment has created its view, which the wait in
        // mainScreenShowingMessage is there to allow.
        WebView webView = message.getView().findViewById(webViewId);
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }
}
