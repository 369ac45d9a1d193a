/*
 * Declares the storage contract for shopping-list data, split into regions for categories,
 * products, list items, list groups, clippings and participants. Every insert hands back a Uri,
 * and every update, move, set, increase, delete and clear returns a boolean success flag, except
 * deleteExpiredClippings, which returns an int. Lookups return a single object, a List or, in one
 * case, a Set. Group operations are spread over two regions: insert, list, foreign-id lookup and
 * move sit under groups, while delete, update, name and id lookup and clear sit under other
 * actions.
 */
package com.taltatia.shoppinglist.operations;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.model.Clipping;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.participants.Participant;

import java.util.List;
import java.util.Set;

public interface ShoppingListOperations {

    // region -- Categories

    Uri insertCategory(@NonNull Category category);

    /**
     * Three category lookups follow: by id, by name alone, and by name together with a color
     * string.
     */
    Category getCategoryById(@NonNull long id);

    Category getCategoryByName(final @NonNull String name);

    Category getCategoryByNameAndColor(final @NonNull String name, final @NonNull String color);

    List<Category> getAllCategories();

    boolean deleteCategory(@NonNull Category category);

    boolean clearCategories();

    // endregion

    // region -- Products

    List<Product> getSystemSuggestions();

    List<Product> getFirstExperienceProducts();

    List<Product> getAllProductsForCategory(Category category);

    List<Product> getAllProducts();

    List<Product> getAlreadyUsedProducts();

    List<Product> getProductsByName(final String word);

    /**
     * Takes a category name together with the product id, unlike deleteProduct and the use-count
     * methods, which take only an id.
     */
    Product getProductForCategoryById(final @NonNull String categoryName, long id);

    Uri insertProduct(@NonNull Product product);

    boolean updateProduct(@NonNull Product product);

    boolean setProductIsSystemSuggestion(long productId, boolean isSystemSuggestion);

    boolean deleteProduct(@NonNull long id);

    boolean clearProductList();

    boolean increaseProductUseCount(long productId);

    int getUseCountForProductById(@NonNull long productId);

    // endregion

    // region -- Shopping List Items

    Uri insertItem(@NonNull ShoppingListItem item);

    /**
     * Receives the whole item rather than an id, so the implementation reads whatever clippings
     * and details the item carries.
     */
    boolean updateClippingsAndDetails(@NonNull ShoppingListItem item);

    ShoppingListItem getShoppingListItemDetails(@NonNull long itemId);

    List<ShoppingListItem> getAllShoppingListItems();

    List<ShoppingListItem> getAllShoppingListItemsForGroup(@NonNull long groupId);

    /**
     * Returns a Set where getAllShoppingListItemsForGroup returns a List, so no two elements are
     * equal by equals() and no order is promised; the parameter is named itemId as it stands.
     */
    Set<ShoppingListItem> getAllItemsForGroup(@NonNull long itemId);

    boolean setItemChecked(@NonNull ShoppingListItem item);

    boolean setItemUnchecked(@NonNull ShoppingListItem item);

    boolean deleteItem(@NonNull ShoppingListItem item);

    boolean clearItems();

    boolean moveItem(@NonNull ShoppingListItem item, int newPosition);

    int getLastCheckedItemPosition(@NonNull long groupId);

    int getLastNonCheckedItemPosition(@NonNull long groupId);

    /**
     * These overloads add a removeItemId after the groupId; the one-argument forms above take the
     * group id only.
     */
    int getLastCheckedItemPosition(@NonNull long groupId, @NonNull long removeItemId);

    int getLastNonCheckedItemPosition(@NonNull long groupId, @NonNull long removeItemId);

    // endregion

    // region -- Shopping List Groups

    Uri insertGroup(String title, String listHexColor);

    List<ShoppingListGroup> getAllShoppingListGroups();

    /**
     * Looks a group up by its foreign id, while getShoppingListGroupById below takes the group id.
     */
    ShoppingListGroup getShoppingListGroupByForeignId(@NonNull final long foreignId);

    boolean moveGroup(ShoppingListGroup group, int newPosition);

   // endregion

    // region -- Shopping List Clippings

    Uri insertClipping(@NonNull Clipping clipping);

    List<Clipping> getValidClippingsForItem(@NonNull long itemId);

    Clipping getClipping(@NonNull Long clippingId);

    boolean deleteClipping(@NonNull Clipping clipping);

    boolean updateClipping(@NonNull Clipping clipping);

    boolean clearClippings();

    /**
     * Unlike the other deletes, this reports an int instead of a boolean.
     */
    int deleteExpiredClippings();

    // endregion

    // region -- other actions

    boolean deleteGroup(ShoppingListGroup listGroup);

    boolean updateGroup(ShoppingListGroup listGroup);

    ShoppingListGroup getShoppingListGroupByName(final @NonNull String groupName);

    /**
     * Takes a group id, as opposed to the foreign id used by getShoppingListGroupByForeignId.
     */
    ShoppingListGroup getShoppingListGroupById(final @NonNull long groupId);

    boolean clearGroup();

    // endregion

    // region -- participant actions

    Uri insertParticipant(@NonNull Participant participant);

    /**
     * Participant queries and bulk deletes are scoped by list id; clearParticipants takes no id at
     * all.
     */
    List<Participant> getParticipants(@NonNull long listId);

    boolean deleteParticipant(@NonNull Participant participant);

    boolean clearParticipants();

    /**
     * Takes only a list id, where deleteParticipant takes a single Participant.
     */
    boolean deleteAllParticipants(@NonNull long listId);

    // endregion
}
