/*
 * Declares the category and product storage operations used by the new-category presenter. Each
 * one is returned as an RxJava Observable, so nothing runs until the caller subscribes.
 */
package com.taltatia.shoppinglist.new_category;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.List;

import rx.Observable;

public interface NewCategoryInteractor {
  Observable<List<Category>> getCategoriesObservable();

  Observable<ShoppingListItem> saveProductAndAddToShoppingList(String categoryName, String categoryColor, String productName);

  Observable<Category> saveCategory(String categoryName, String color);

  Observable<Category> findCategoryByNameAndColor(String categoryName, String color);

  Observable<Category> findCategoryById(long id);
}
