/*
 * Calls NewCategoryFragment makes on its presenter: lifecycle hooks, the chosen color, product
 * name and source, and the save request.
 */
package com.taltatia.shoppinglist.new_category;

public interface NewCategoryPresenter {

  void onCreate();

  void setView(NewCategoryView view);

  void onResume();

  void onPause();

  void onCategorySelected(String categoryColor);

  void setProductName(String productName);

  void saveCategory(String categoryName);

  void setSource(String source);
}
