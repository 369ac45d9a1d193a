package com.taltatia.shoppinglist.group_list;

import com.taltatia.shoppinglist.model.ShoppingListGroup;

import java.util.List;

import rx.Observable;

/**
 * Interface for shoppinglist group functionality.
 * <p>Implemented by {@link GroupListInteractorImpl}</p>.
 * <p>Used by {@link GroupListPresenter} for data and business logic calls.</p>.
 */
public interface GroupListInteractor {

    /**
     * Returns Observable of all existing ShoppingListGroups for logged in User.
     *
     * @return observable of existing list of ShoppingListGroups
     */
    Observable<List<ShoppingListGroup>> getAllShoppingListGroups();

    /**
     * Returns Observable of the number of items for the given group id.
     *
     * @param groupId id of the group whose items should be counted
     * @return observable of the number of items for the specified group
     */
    Observable<Integer> getItemsCountForGroupId(long groupId);

    /**
     * Creates a new ShoppingListGroup.
     *
     * @param title of the new group
     * @return Observable of the created ShoppingListGroup
     */
    Observable<ShoppingListGroup> addNewGroup(String title);

    /**
     * Returns ShoppingListGroup for id if it exists.
     *
     * @param localId of ShoppingListGroup to find
     * @return Observable with ShoppingListGroup or empty if it doesn't exist
     */
    Observable<ShoppingListGroup> getGroup(long localId);

    /**
     * Calls method to update ShoppingListGroup with provided local id.
     *
     * @param itemToUpdate ShoppingListGroup to set as new state of item with id
     */
    void updateGroup(ShoppingListGroup itemToUpdate);

    /**
     * Deletes a group from the list of shopping list groups
     *
     * @param group the group to delete
     * @return the result of the deletion
     */
    boolean deleteGroup(ShoppingListGroup group);
}
