/*
 * Declares what the search screen needs: adding a chosen product to the shopping list, and a
 * stream of products matching a filter, grouped by category.
 */
package com.taltatia.shoppinglist.search;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ShoppingListMainSearchInteractor {
    void createShoppingListItem(String productName, long productId, long categoryId);

    Observable<Map<Category, List<Product>>> getCategoryProductMapObservable(String filterString);
}
