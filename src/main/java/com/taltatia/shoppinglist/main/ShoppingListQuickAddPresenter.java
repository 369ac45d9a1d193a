/*
 * Quick-add presenter contract: attach to an item list fragment on resume, detach on pause, and
 * add chosen suggestions.
 */
package com.taltatia.shoppinglist.main;

import com.taltatia.shoppinglist.item_list.ItemListFragment;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;

public interface ShoppingListQuickAddPresenter {

  void onResume(ItemListFragment itemListFragment);

  void onPause();

  void onSuggestionSelected(Suggestion suggestion);
}
