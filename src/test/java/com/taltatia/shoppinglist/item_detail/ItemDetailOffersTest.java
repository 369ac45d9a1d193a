package com.taltatia.shoppinglist.item_detail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.taltatia.needed.ItemListScreen.addItems;
import static com.taltatia.needed.ItemListScreen.row;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The item detail screen: the offers found for the item, and bookmarking one of them onto it. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailOffersTest {

    @Test
    public void showsTheOffersFoundForTheItem() {
        View detail = openItemDetail("Milk");

        assertNotNull(row(detail, "Offers found: 3"));
        // Each card joins the search hit with the brochure and the publisher the REST API gives.
        View card = RunningApp.waitFor(() -> rowWith(detail, R.id.gridBrochureItemTitle, "Corner Market"));
        String validity = ((TextView) card.findViewById(R.id.gridBrochureItemValidity)).getText().toString();
        assertTrue(validity, validity.matches("Valid for \\d+ more days"));
    }

    @Test
    public void bookmarksAnOfferOntoTheItemAndRemovesIt() {
        View detail = openItemDetail("Milk");

        View card = RunningApp.waitFor(() -> rowWith(detail, R.id.gridBrochureItemTitle, "Harbor Foods"));
        card.findViewById(R.id.gridBrochureItemBookmarkButton).performClick();
        // The bookmark shows as a clipping of the item, above the offers, and the card as bookmarked.
        RunningApp.waitFor(() -> rowWith(detail, R.id.shoppingListClippingItemPublisherName, "Harbor Foods"));
        CompoundButton bookmark = RunningApp.waitFor(() -> bookmarkIfChecked(detail));

        bookmark.performClick();
        RunningApp.waitFor(() -> rowWith(detail, R.id.shoppingListClippingItemPublisherName, null) == null);
    }

    private static View openItemDetail(String item) {
        Activity main = RunningApp.startToMainScreen();
        addItems(main, item);
        row(main.findViewById(R.id.shoppingListItemsList), item).performClick();
        return RunningApp.waitFor(() -> main.findViewById(R.id.shoppingListDetailItemAllPurposeRecyclerView));
    }

    private static CompoundButton bookmarkIfChecked(View detail) {
        View card = rowWith(detail, R.id.gridBrochureItemTitle, "Harbor Foods");
        CompoundButton button = card == null ? null : (CompoundButton) card.findViewById(R.id.gridBrochureItemBookmarkButton);
        return button != null && button.isChecked() ? button : null;
    }

    /** The row of the list whose view with the id shows the text (any text when text is null), or null. */
    private static View rowWith(View detail, int id, String text) {
        RecyclerView list = (RecyclerView) detail;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && (text == null || text.equals(view.getText().toString()))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
