package com.taltatia.shoppinglist.item_detail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.network.BasicConfig;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.taltatia.needed.UserActions.addItems;
import static com.taltatia.needed.UserActions.row;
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

    @Test
    public void withoutTheBasicConfigItShowsNoConnectionAndARetryLoadsTheOffers() throws Exception {
        Activity main = RunningApp.startToMainScreen();
        addItems(main, "Milk");
        // The config server gives no config: the one loaded at the start is dropped and the
        // app's setting for the config's address points at a page that isn't there.
        SettingsStorage settings = CommonDependencyInjection.getComponent(main).settingsStorage();
        settings.saveStringValue("api_url", RunningApp.server().getBaseUrl() + "/no-config");
        forgetBasicConfig();

        row(main.findViewById(R.id.shoppingListItemsList), "Milk").performClick();
        View retry = RunningApp.waitFor(() -> main.findViewById(R.id.viewNoConnectionReloadButton));

        settings.deleteValue("api_url");
        retry.performClick();
        View detail = main.findViewById(R.id.shoppingListDetailItemAllPurposeRecyclerView);
        assertNotNull(row(detail, "Offers found: 3"));
    }

    /** BasicConfig keeps the loaded config for the whole process; this test drops it before and after. */
    @After
    public void forgetBasicConfig() throws Exception {
        Field instance = BasicConfig.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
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
