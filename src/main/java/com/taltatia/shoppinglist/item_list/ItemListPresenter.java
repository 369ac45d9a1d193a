/*
 * Declares what the item list screen's presenter must do: attach a view, respond to lifecycle
 * callbacks, check, move and delete items with undo, act on all checked items at once, and show
 * the first-experience and login views. onResume takes a Scheduler from the caller, and moveItem
 * works on positions and returns a boolean.
 */
package com.taltatia.shoppinglist.item_list;

import com.taltatia.shoppinglist.model.ShoppingListItem;

import rx.Scheduler;

public interface ItemListPresenter {

    void setView(ItemListView view);

    void onResume(Scheduler scheduler);

    void onPause();

    void onCreate();

    void onSelectItem(ShoppingListItem item);

    void checkItem(ShoppingListItem item);

    void uncheckItem(ShoppingListItem item);

    void undoLastDelete();

    boolean moveItem(int startPosition, int endPosition);

    void onVoiceInputSearch(String message);

    void deleteItem(ShoppingListItem item);

    void quickAddFocusChange(boolean hasTheFocus);

    void setFirstExperienceShown();

    void showFirstExperienceViewsIfNeeded(int itemCount);

    void uncheckAllCheckedItems();

    void deleteAllCheckedItems();

    void showLoginControlsFooterIfNeeded();

    void skipLogin();

    void setLoginOptout();
}
