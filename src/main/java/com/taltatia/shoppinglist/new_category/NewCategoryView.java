/*
 * Callbacks the presenter uses to show categories, warn about a duplicate name and clear the
 * input.
 */
package com.taltatia.shoppinglist.new_category;

import com.taltatia.shoppinglist.item_suggestions.model.Category;

import java.util.List;

public interface NewCategoryView {
  void updateCategories(List<Category> categories);

  void showCategoryExistsToast(String name);

  void resetViews();
}
