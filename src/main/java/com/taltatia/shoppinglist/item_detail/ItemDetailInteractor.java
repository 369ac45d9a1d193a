/*
 * Declares the data operations behind the item detail screen: bookmark updates, loading an item
 * and its brochures, listing and changing categories, and suggestion counts. Each of them returns
 * an RxJava Observable except changeItemQuantity, which is a plain void call.
 */
package com.taltatia.shoppinglist.item_detail;

import com.taltatia.common.search.BrochureVM;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.List;

import rx.Observable;

public interface ItemDetailInteractor {
    Observable<ShoppingListItem> updateBookmarkForItem(BrochureVM brochureVM, ShoppingListItem shoppingListItem, boolean isAddedToBookmark);
    Observable<ShoppingListItem> getItemDetailsObservable(long shoppingListItemId);
    /**
     * Emits brochures one by one as BrochureVM values rather than as a single list.
     */
    Observable<BrochureVM> getBrochuresForItemObservable(ShoppingListItem item);
    Observable<List<Category>> getCategoryList();
    Observable<List<ShoppingListItem>> changeItemCategory(ShoppingListItem item, Category category);
    Observable<Void> incrementSuggestionCount(ShoppingListItem item, Category oldCategory);
    void changeItemQuantity(ShoppingListItem item, String quantity);
}
