/*
 * Contract of the item detail presenter: the view hands over the item id and itself, drives
 * loading through onResume and onPause, and forwards quantity edits, bookmark presses, category
 * choices and brochure or clipping taps for opening and tracking.
 */
package com.taltatia.shoppinglist.item_detail;

import com.taltatia.common.search.BrochureVM;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.Clipping;
import com.taltatia.shoppinglist.model.ShoppingListItem;

public interface ItemDetailPresenter {
    void setShoppingListItemId(long id);
    void setView(ItemDetailView view);
    void onResume();
    void onPause();
    void onBrochureSelected(BrochureVM result, String publisherName);
    void onItemQuantityChanged(String s);
    void loadShoppingListItem();
    void onBookmarkPressed(BrochureVM brochure, ShoppingListItem item, boolean hasBookmark);
    void onCategoryButtonPressed(Category category);
    void onNewCategoryClicked(Category newCategory);
    void onClippingSelected(Clipping clipping, long publisherId, String publisherName);
}
