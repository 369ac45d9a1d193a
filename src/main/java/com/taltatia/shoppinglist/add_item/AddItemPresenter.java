/*
 * Presenter contract for the add-item screen: attach a view, follow resume and pause, take the
 * product name, and react to a category choice or a request for a new category.
 */
package com.taltatia.shoppinglist.add_item;

import com.taltatia.shoppinglist.item_suggestions.model.Category;

public interface AddItemPresenter {

    void setView( AddItemView view );

    void onResume();

    void onPause();

    void setProductName( String name );

    void onCategorySelected( Category category );

    void onCreateNewCategory();
}
