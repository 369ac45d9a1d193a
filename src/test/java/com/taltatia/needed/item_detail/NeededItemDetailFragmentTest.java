/*
 * Adds one item from the welcome screen, opens its detail and waits for the offer grid to show the
 * expected store title. It then taps that row and checks the intent it starts:
 * BrochureViewerActivity with the brochure id, page number, item title and publisher title as
 * extras.
 */
package com.taltatia.needed.item_detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltatia.needed.R;
import com.taltatia.needed.RunningApp;
import com.taltatia.needed.brochure_viewer_lite.BrochureViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.taltatia.needed.UserActions.addItems;
import static com.taltatia.needed.UserActions.row;
import static org.junit.Assert.assertEquals;

/** The app's item detail screen opens an offer in the brochure viewer lite. */
@RunWith(RobolectricTestRunner.class)
public class NeededItemDetailFragmentTest {

    @Test
    public void tappingAnOfferOpensItsBrochurePageInTheViewerLite() {
        Activity main = RunningApp.startToMainScreen();
        addItems(main, "Milk");
        row(main.findViewById(R.id.shoppingListItemsList), "Milk").performClick();
        // The detail recycler view appears only after the row tap, so the lookup is repeated
        // through RunningApp.waitFor until it is found.
        RecyclerView detail = RunningApp.waitFor(() -> main.findViewById(R.id.shoppingListDetailItemAllPurposeRecyclerView));

        TextView title = RunningApp.waitFor(() -> (TextView) detail.findViewById(R.id.gridBrochureItemTitle));
        assertEquals("Corner Market", title.getText().toString());
        row(detail, "Corner Market").performClick();

        // Robolectric does not launch the viewer; the intent is read from the application's
        // started-activity queue.
        Intent viewer = Shadows.shadowOf(RunningApp.app()).getNextStartedActivity();
        assertEquals(BrochureViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Milk is on the first page of that store's brochure 1001.
        assertEquals(1001L, viewer.getLongExtra(BrochureViewerActivity.KEY_BROCHURE_ID, 0));
        // getIntExtra falls back to 0, so a missing page extra fails against the expected 1.
        assertEquals(1, viewer.getIntExtra(BrochureViewerActivity.KEY_PAGE_NUMBER, 0));
        assertEquals("Milk", viewer.getStringExtra(BrochureViewerActivity.KEY_ITEM_TITLE));
        assertEquals("Corner Market", viewer.getStringExtra(BrochureViewerActivity.KEY_PUBLISHER_TITLE));
    }
}
