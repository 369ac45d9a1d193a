/*
 * Declares what a screen showing one shopping list item must offer: a scheduler for Rx work,
 * setters for item, category and brochure data, and switches between the loading, content,
 * no-location, no-connection and no-offers screens. It also covers opening a brochure viewer or
 * its lite form, the category-change fragment, a missing-viewer dialog and a bookmark hint.
 */
package com.taltatia.shoppinglist.item_detail;

import com.taltatia.common.search.BrochureVM;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;

public interface ItemDetailView {

    Scheduler getRxScheduler();

    void setBrochuresData(final List<BrochureVM> data);

    void setItemCategory(Category category);

    void openBrochureViewer(final long brochureId, final int page, final String title);

    void openItemDetailChangeCategoryFragment(ArrayList<Category> categories);

    void setItemDetailData(ShoppingListItem item);

    void showLoadingScreen();

    void showContentView();

    void showNoLocationScreen();

    void showNoConnectionScreen();

    void showNoOffersScreen();

    void showMissingBrochureViewerDialog(final long brochureId, final int page,
                                         final String title, final String publisherName);

    void openBrochureViewerLite(long brochureId, int page, String title, String publisherName);

    void showBookmarkHint();
}
