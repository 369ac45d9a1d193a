/*
 * Drives the app from the main screen to the detail of a new item, takes the intent that the tap
 * on the store row starts, and builds BrochureViewerActivity from it. The test then calls the web
 * view client's page-finished callback by hand twice. First it is called for the localize page,
 * which must lead to the brochure URL being loaded. Then it is called for that URL, which must
 * hide the progress view. Finally the home item must start NeededShoppingListMainActivity.
 */
package com.taltatia.needed.brochure_viewer_lite;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.needed.main.NeededShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrochureViewerActivityTest {

    @Test
    public void theViewerLocalizesThenLoadsTheBrochureOfItsExtrasAndGoesUpToTheList() {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        UserActions.addFirstItem(main, "Milk");
        // Taps the list row that holds the Milk text so that the item's detail opens in the
        // fragment container.
        UserActions.row(UserActions.textView(main.findViewById(R.id.shoppingListItemsList), "Milk")).performClick();
        UserActions.row(UserActions.textView(main.findViewById(R.id.shoppingListFragmentContainer), "Corner Market")).performClick();
        // Robolectric only records started activities, so the intent is read from the
        // application's queue and then passed in as the viewer's extras.
        Intent open = RunningApp.waitFor(() -> shadowOf(RunningApp.app()).getNextStartedActivity());

        BrochureViewerActivity viewer = Robolectric.buildActivity(BrochureViewerActivity.class, open).setup().get();
        WebView web = (WebView) viewer.findViewById(R.id.webViewBrochureView);
        // The location is posted first; the brochure waits for that page.
        assertEquals("lat=" + RunningApp.LATITUDE + "&lng=" + RunningApp.LONGITUDE, viewer.getLocationParams());
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.brochureViewLoadingProgressView).getVisibility());

        // Firing onPageFinished for the localize URL is what must trigger the brochure load.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.viewer.example/api/frontend/v1/localize/");
        // The device has no geocoder here, so its location has no postal code: the zip is empty.
        assertEquals("https://www.viewer.example/#/viewer/null//null/1001/ANDROID/Milk/null/null/EXT_SLAPP_ItemDetails/page=1",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("Corner Market", viewer.getTitle());

        // The second callback gets the brochure URL itself, and that page finishing must hide the
        // progress view.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, viewer.findViewById(R.id.brochureViewLoadingProgressView).getVisibility());

        // Pressing the home (up) item must lead back to the main list activity.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertEquals(NeededShoppingListMainActivity.class.getName(),
                shadowOf(RunningApp.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
