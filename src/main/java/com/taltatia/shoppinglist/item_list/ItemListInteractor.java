/*
 * Declares the operations the item list relies on, mostly as rx Observables. Loading the list and
 * changing items by checking, unchecking, moving, deleting all checked or unchecking all checked
 * items emit item lists. Other calls stream deals, categories, list changes and active group ids.
 * Synchronous methods cover single delete and undo, login opt-out and status, first-experience
 * flags, and the current group's id, name and deals count.
 */
package com.taltatia.shoppinglist.item_list;

import com.taltatia.common.search.BrochureGroupSearchResult;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListChange;

import java.util.List;

import rx.Observable;

public interface ItemListInteractor {

    Observable<List<ShoppingListItem>> loadShoppingList();

    Observable<List<ShoppingListItem>> deleteAllCheckedItems();

    Observable<List<ShoppingListItem>> uncheckAllCheckedItems();

    Observable<List<ShoppingListItem>> checkAndMoveItem(ShoppingListItem item);

    Observable<List<ShoppingListItem>> uncheckAndMoveItem(ShoppingListItem item);

    /**
     * deleteItem and undoLastDelete return nothing, so callers get no updated list from them.
     */
    void deleteItem(ShoppingListItem item);

    void markLoginOptout();

    boolean isLoginSkipped();

    boolean isUserLoggedIn();

    Observable<List<ShoppingListItem>> moveItem(ShoppingListItem item, int toPosition, long groupId);

    Observable<List<ShoppingListItem>> moveToFirstCheckedItem(ShoppingListItem item);

    void undoLastDelete();

    Observable<BrochureGroupSearchResult> getDealsForItem(ShoppingListItem item);

    Observable<List<Category>> getCategoryList();

    boolean hasShownFirstExperience();

    void setFirstExperienceShown();

    Observable<ShoppingListChange> getShoppingListChangeObservable();

    Observable<Long> getCurrentActiveGroupObservable();

    long getCurrentGroupId();

    void updateGroupDealsCount(int dealsCount);

    String getGroupName();
}
