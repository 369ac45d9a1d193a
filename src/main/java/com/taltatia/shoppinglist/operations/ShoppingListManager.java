package com.taltatia.shoppinglist.operations;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.model.Clipping;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.participants.Participant;
import com.taltatia.shoppinglist.sync.SyncResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Data access for shopping list groups, items, categories, products, participants and clippings.
 * Methods returning rx.Observable (RxJava 1) deliver their results through the stream; the rest
 * return them directly.
 */
public interface ShoppingListManager {

    /**
     * Inserts a new group and returns it.
     *
     * @return inserted group.
     */
    ShoppingListGroup insertGroup(String groupName, long groupTimestamp, String authenticatedId);

    Observable<ShoppingListGroup> addNewGroup(String groupName);

    Observable<List<ShoppingListGroup>> getAllShoppingListGroupsForUser();

    /**
     * Updates a group.
     *
     * @param group - contains the updated properties of a group.
     */
    void updateGroup(ShoppingListGroup group);

    void updateGroupAuthenticatedId(String authenticatedId);

    long getCurrentOrDefaultGroupId();

    Observable<ShoppingListGroup> findGroupByName(String name);

    /**
     * Deletes a group.
     *
     * @return true if group was successfully deleted.
     */
    boolean deleteGroup(ShoppingListGroup group);

    /**
     * If item does not have unique id - it will be inserted as a new item. Otherwise new item will override existing one. <p/>
     * Item will be appended to the end of the list. <p/>
     * This method will trigger {@link Observable} notification.
     */
    void insertItem(ShoppingListItem item);

    /**
     * Inserts new item at specific position. <p/>
     * Triggers {@link ShoppingListChange#ADD} of type {@link ShoppingListChange}.
     */
    void insertItemAtPosition(final ShoppingListItem item, final int position);

    /**
     * Moves the item provided to the position requested.
     * Also updates the item.
     *
     * @param item        The item to apply the changes to.
     */
    Observable<List<ShoppingListItem>> updateAndMoveItem(final ShoppingListItem item,
                                                         final int newPosition);

    /**
     * Takes the same arguments as updateAndMoveItem but returns nothing, so callers get no updated
     * item list from this call.
     */
    void updateAndMoveItemWithChangedEvent(final ShoppingListItem item,
                                           final int newPosition);

    /**
     * This method moves item to new position.
     *
     * @param item            item to change position to.
     * @param newPositionIndx new position in list for item.
     */
    Observable<List<ShoppingListItem>> moveItem(final ShoppingListItem item,
                                                final int newPositionIndx);

    /**
     * Both check and uncheck hand back the same item list observable type as moveItem and
     * updateAndMoveItem.
     */
    Observable<List<ShoppingListItem>> checkItem(final ShoppingListItem item);

    Observable<List<ShoppingListItem>> uncheckItem(final ShoppingListItem item);

    /**
     * Returns last index of checked item below input item.
     */
    Observable<Integer> getLastCheckedItemPosition(ShoppingListItem item);

    Observable<Integer> getLastNonCheckedItemPosition(ShoppingListItem item);

    void deleteItem(final ShoppingListItem item);

    /**
     * Deletes item from list and DB, without raising event subscribers
     */
    void quietlyDeleteItem(final ShoppingListItem item);

    void updateShoppingListItem(ShoppingListItem item);

    /**
     * @return items of the shopping list.
     */
    Set<ShoppingListItem> getAllItemsForId(long timestamp);

    /**
     * @return Observable that may be used to track ShoppingList changes.
     */
    Observable<ShoppingListChange> getShoppingListChangeObservable(long timestamp);

    /**
     * Returns the items as a List, which keeps their order; getAllItemsForId returns a Set, which
     * has no defined order and holds each equal item once.
     */
    Observable<List<ShoppingListItem>> getAllShoppingListItemsForId(long forId);

    Observable<Long> getCurrentActiveGroupObservable();

    Observable<ShoppingListItem> getShoppingListItemDetailObservable(long id);

    Observable<ShoppingListItem> getShoppingListItemsObservableCold();

    Observable<SyncResult> getSyncResultObservable();

    void notifyResult(SyncResult syncResult);

    void notifyGroupChanged(long mapListsTimestamp);

    void updateGroupDealsCount(long foundActiveShoppingListTimeStamp, int dealsCount);

    /**
     * Takes a boxed Long, so the type lets callers pass null; addClipping likewise returns a Long
     * rather than a long.
     */
    Clipping getClipping(Long clippingId);

    long createNewCategory(Category category);

    Observable<Category> findCategoryByName(String categoryName);

    Observable<Category> findCategoryByNameAndColor(String categoryName, String categoryColor);

    Observable<Category> findCategoryById(long foreignCategoryId);

    Observable<ShoppingListItem> createShoppingListItem(long groupId, Product product);

    Observable<List<Category>> getAllCategoriesFromSubject();

    List<Category> getAllCategories();

    Observable<List<Product>> getProductListByName(String productName);

    Observable<Product> findProductInCategory(String productName, long categoryId);

    Observable<Product> findProductByName(String productName);

    long insertProduct(Product product);

    Observable<List<Product>> getSystemSuggestions();

    Observable<List<Product>> getFirstExperienceItems();

    Observable<List<Product>> getAlreadyUsedProducts();

    boolean setProductSystemSuggestion(long productId, boolean isSuggestion);

    boolean incrementProductUseCount(long productId);

    boolean deleteProduct(long productId);

    Observable<List<Participant>> getAllParticipants(long listGlobalId);

    ShoppingListGroup getListGroupByForeignId(long foreignId);

    ShoppingListGroup getListGroupById(long id);

    void insertParticipant(Participant participant);

    boolean deleteParticipants(long id);

    /**
     * Returns the concrete ArrayList type, so every implementation must build one; the page is an
     * int while the brochure id is a long.
     */
    ArrayList<Clipping> getClippingsForPageInBrochure(int brochurePage, long foreignBrochureId);

    Long addClipping(Clipping clip);

    void removeClipping(Clipping clipReceived);

    void updateClipping(Clipping existingClip);

    /**
     * Try to delete clippings with past validity.
     */
    int deleteExpiredClippings();

    /**
     * @return Current number of shopping lists in db
     */
    int getShoppingListsCount();

    /**
     * @return true if the group list is the same as the empty sample list
     */
    boolean isGroupListEmpty(long longGroupId);

    /**
     * Items are looked up two ways: by foreign entry id as a String here, and by a long global id
     * in getShoppingListItem.
     */
    public ShoppingListItem findShoppingListItem(String foreignEntryId);

    public ShoppingListItem getShoppingListItem(long globalShoppingListId);
}
