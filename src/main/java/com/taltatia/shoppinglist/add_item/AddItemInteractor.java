/*
 * Data contract for the add-item screen: a stream of the available categories, and saving a
 * product name into a category as a shopping list item.
 */
package com.taltatia.shoppinglist.add_item;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.List;

import rx.Observable;

public interface AddItemInteractor {

    Observable<List<Category>> getCategoriesObservable();

    Observable<ShoppingListItem> saveProductToCategory( String productName, Category category );
}
