/*
 * Callbacks the presenter uses to show the product name, replace the category list, and hand off
 * creation of a new category.
 */
package com.taltatia.shoppinglist.add_item;

import com.taltatia.shoppinglist.item_suggestions.model.Category;

import java.util.List;

public interface AddItemView {
    void setProductName( String productName );

    void updateCategories( List<Category> categories );

    void callbackNewCategoryToMainActivity( String name );
}
