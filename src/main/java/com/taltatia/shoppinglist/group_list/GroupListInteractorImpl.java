/*
 * Adapts ShoppingListManager to the GroupListInteractor contract, mostly by passing calls straight
 * through. Two methods derive their result from manager streams: the item count maps each emitted
 * item list to its size, and a single group is found by scanning each emitted group list for the
 * local id.
 */
package com.taltatia.shoppinglist.group_list;

import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implementation of {@link GroupListInteractor}.
 * <p>Calls {@link ShoppingListManager} to get data.</p>
 */

public class GroupListInteractorImpl implements GroupListInteractor {

    private ShoppingListManager manager;

    /**
     * Constructor.
     */
    public GroupListInteractorImpl(ShoppingListManager manager) {
        this.manager = manager;
    }


    @Override
    public Observable<List<ShoppingListGroup>> getAllShoppingListGroups() {
        return manager.getAllShoppingListGroupsForUser();
    }

    @Override
    public Observable<Integer> getItemsCountForGroupId(long groupId) {
        // Each item list the manager emits becomes one count, e.g. a list of 4 items emits 4.
        return manager.getAllShoppingListItemsForId(groupId)
                .flatMap(new Func1<List<ShoppingListItem>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(List<ShoppingListItem> shoppingListItems) {
                        return Observable.just(shoppingListItems.size());
                    }
                });
    }

    @Override
    public Observable<ShoppingListGroup> addNewGroup(String title) {
        return manager.addNewGroup(title);
    }

    @Override
    public Observable<ShoppingListGroup> getGroup(final long localId) {
        // For each emitted list this yields the first group whose id matches, or nothing for that
        // list when no id matches.
        return manager.getAllShoppingListGroupsForUser().flatMap(new Func1<List<ShoppingListGroup>, Observable<ShoppingListGroup>>() {
            @Override
            public Observable<ShoppingListGroup> call(List<ShoppingListGroup> shoppingListGroups) {
                for (ShoppingListGroup group: shoppingListGroups) {
                    if(group.getId() == localId) {
                        return Observable.just(group);
                    }
                }
                return Observable.empty();
            }
        });
    }

    @Override
    public void updateGroup(ShoppingListGroup itemToUpdate) {
        manager.updateGroup(itemToUpdate);
    }

    @Override
    public boolean deleteGroup(ShoppingListGroup group) {
        return manager.deleteGroup(group);
    }
}
