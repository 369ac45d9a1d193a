/*
 * Reaches an item detail fragment, calls its showMissingBrochureViewerDialog directly, and builds
 * MissingBrochureViewerActivity from the intent that call starts. The store button must open a
 * store URL carrying the brochure, page, item, store and device location as query parameters. A
 * package-added broadcast for the viewer's package must start a deep link into it and finish the
 * screen. The close button must finish a second instance built from the same intent.
 */
package com.taltatia.needed.missing_bv;

import android.content.Intent;
import android.net.Uri;

import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.needed.item_detail.NeededItemDetailFragment;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MissingBrochureViewerActivityTest {

    @Test
    public void theStoreButtonOpensTheStoreWithTheAdjustQueryAndTheCloseButtonCloses() {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        UserActions.addFirstItem(main, "Milk");
        UserActions.row(UserActions.textView(main.findViewById(R.id.shoppingListItemsList), "Milk")).performClick();
        NeededItemDetailFragment detail = RunningApp.waitFor(() -> (NeededItemDetailFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.shoppingListFragmentContainer));
        // What the item detail does for a brochure when no viewer app is installed.
        detail.showMissingBrochureViewerDialog(1001, 2, "Milk", "Harbor");
        Intent dialog = shadowOf(RunningApp.app()).getNextStartedActivity();
        // This is the shared tail of both expected URIs; for the deep link its keys are renamed,
        // giving &viewLat=...&viewLng=....
        String location = "&lat=" + RunningApp.LATITUDE + "&lng=" + RunningApp.LONGITUDE;

        MissingBrochureViewerActivity store = Robolectric.buildActivity(MissingBrochureViewerActivity.class, dialog).setup().get();
        store.findViewById(R.id.activityMissingBrochureViewerStoreButton).performClick();
        // With the arguments 1001, 2, Milk and the store name, the URI carries brochureId=1001 and
        // brochurePage=2. The item serves as both clipping title and campaign, and the store name
        // as adgroup.
        assertEquals(Uri.parse(main.getString(R.string.adjust_playstore_url_retale) + "?brochureId=1001&brochurePage=2"
                        + "&encodedClippingTitle=Milk&source=slapp&campaign=Milk&adgroup=Harbor" + location),
                shadowOf(RunningApp.app()).getNextStartedActivity().getData());
        // Once the viewer app is installed, the screen opens the brochure in it and closes.
        store.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + main.getString(R.string.package_retale))));
        // Idling lets the broadcast reach the screen before the next started activity is read.
        RunningApp.idle();
        assertEquals(Uri.parse("retale://brochureviewer/1001/2?query=Milk&pageType=EXT_SLAPP_ItemDetails"
                        + location.replace("lat", "viewLat").replace("lng", "viewLng")),
                shadowOf(RunningApp.app()).getNextStartedActivity().getData());
        assertTrue(store.isFinishing());

        // A fresh instance is built from the same intent, because the first one is already
        // finishing.
        MissingBrochureViewerActivity closing = Robolectric.buildActivity(MissingBrochureViewerActivity.class, dialog).setup().get();
        closing.findViewById(R.id.activityMissingBrochureViewerCloseButton).performClick();
        assertTrue(closing.isFinishing());
    }
}
