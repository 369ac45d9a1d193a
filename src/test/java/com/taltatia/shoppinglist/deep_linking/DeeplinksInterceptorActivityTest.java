package com.taltatia.shoppinglist.deep_linking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeeplinksInterceptorActivityTest {

    @Test
    public void theFeedbackLinkOpensTheFeedbackPageAndLeavesNoScreenOfItsOwn() {
        // The test server is touched before the link is handled; the loaded page must start with
        // its base URL.
        RunningApp.server();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("needed://feedback"));
        assertEquals(DeeplinksInterceptorActivity.class.getName(),
                RunningApp.app().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Activity interceptor = Robolectric.buildActivity(DeeplinksInterceptorActivity.class, link).setup().get();
        assertTrue(interceptor.isFinishing());
        // The web screen is the activity the interceptor started.
        Activity web = RunningApp.followToNextActivity();
        assertEquals(web.getString(R.string.dialog_app_rating_give_feedback),
                ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webActivityWebview)).getLastLoadedUrl();
        // Only the path is checked, not the query that follows the ?.
        assertTrue(url, url.startsWith(RunningApp.server().getBaseUrl() + "/pages/feedback?"));
    }

    @Test
    public void aLinkForAnyOtherActionLeavesNoScreenEither() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("needed://settings"));
        Activity interceptor = Robolectric.buildActivity(DeeplinksInterceptorActivity.class, link).setup().get();
        assertTrue(interceptor.isFinishing());
    }
}
