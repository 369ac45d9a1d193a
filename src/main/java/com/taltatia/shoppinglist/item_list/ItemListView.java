/*
 * Defines the calls the item list presenter makes on its screen: list updates, footers,
 * first-experience hints, deals badges and search. The presenter calls these methods from
 * main-thread observers.
 */
package com.taltatia.shoppinglist.item_list;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.List;

import rx.Observable;

/**
 * interface between the item list view and its presenter
 */
public interface ItemListView {

    void callSyncSoon();

    Observable<String> getSearchView();

    void setVoiceInputSearch(final String searchString);

    /**
     * The presenter uses this to tell a re-added item from a new one.
     */
    boolean has(ShoppingListItem listItem);

    /**
     * from is the index before the move and to is the index in the new list, which is -1 when
     * indexOf finds no match.
     */
    void onItemCheckedAndMoved(List<ShoppingListItem> listItems, int from, int to);

    void onItemMoved(List<ShoppingListItem> listItems, int from, int to);

    void hideLoginControlsFooter();

    void showLoginControlsFooter();

    void onItemAdded(List<ShoppingListItem> listItems, int position);

    boolean isFragmentVisible();

    boolean isInEditMode();

    void cancelFirstExperienceIfRunning();

    void setNoLocationIcon(long itemId, int position);

    void setDealsCount(long itemId, int position, int dealsCount);

    void changeGroupImage(long groupId);

    void shoppingListItemChanged();

    void onRefreshList(List<ShoppingListItem> listItems);

    void openItemDetails(ShoppingListItem item);

    void onItemDetailsUpdated(int position, List<ShoppingListItem> listItems);

    void setListItems(List<ShoppingListItem> listItems);

    void setCategories(List<Category> categories);

    void showFirstExperienceViews();

    /**
     * quiet passes on the change's flag, which also decides whether a sync is requested.
     */
    void onItemDeleted(List<ShoppingListItem> listItems, int position, boolean quiet);

    void updateSearchResults(List<Suggestible> suggestibles);

    /**
     * May return null for an empty index; moveItem checks for null before using the result.
     */
    ShoppingListItem getItem(int index);

    void showDeleteAllCheckedFooter(int checkedCount);

    void hideDeleteAllCheckedFooter();

    void showUncheckedAllToast();

    void showFocusedQuickAddBarHint();

    void showNonFocusedQuickAddBarHint();
}
