/*
 * Checks that with no remote config available, the main toolbar's privacy, terms and feedback
 * items each open the web screen. Each web view should load a fixed built-in URL. Robolectric and
 * reflection force the app to reload its config from an address that returns none.
 */
package com.taltatia.shoppinglist.settings;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.taltatia.common.network.BasicConfig;
import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityLauncherTaskTest {

    @Test
    public void withoutTheConfigTheMenuPagesOpenTheirFixedUrls() throws Exception {
        Activity main = RunningApp.startToMainScreen();
        // The config is loaded anew (it is kept per process) from an address that has none.
        ShoppingListLibDependencyInjection.getComponent(main).settingsStorage()
                .saveStringValue("api_url", RunningApp.server().getBaseUrl() + "/no-config");
        // BasicConfig keeps its loaded config in the static sInstance. Setting it to null makes
        // the next read load it again, from the api_url saved just above.
        Field config = BasicConfig.class.getDeclaredField("sInstance");
        config.setAccessible(true);
        config.set(null, null);

        Menu menu = ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu();
        int[] items = {R.id.shoppingListMenuPrivacy, R.id.shoppingListMenuTerms, R.id.shoppingListMenuFeedback};
        // urls[i] is the page expected for items[i]; the loop pairs them by index.
        String[] urls = {"http://shopping.example/inbound/privacy/", "http://shopping.example/inbound/terms/",
                "http://shopping.example/feedback/"};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item as a tap would. followToNextActivity gives the
            // web activity that the tap started, whose WebView is then checked.
            menu.performIdentifierAction(items[i], 0);
            Activity web = RunningApp.followToNextActivity();
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.webActivityWebview)).getLastLoadedUrl());
        }
    }
}
