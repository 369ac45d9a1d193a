/*
 * Declares what the main shopping-list screen asks of its business layer: reading and changing the
 * current list, building maps of products grouped by category for suggestions, managing list
 * groups, removing suggestions with undo, and storing invite data. Most reads return RxJava 1
 * Observables, so callers subscribe and pick threads themselves. A few calls, such as the
 * welcome-screen check, the list count and the invite lookup, return plain values at once.
 */
package com.taltatia.shoppinglist.main;

import com.taltatia.common.location.UserLocation;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListChange;
import com.taltatia.shoppinglist.sync.ShoppingListSyncDTO;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ShoppingListMainInteractor {

    boolean shouldShowWelcomeScreen();

    UserLocation getCurrentUserLocation();

    void createShoppingListItem(String itemName, long productId, long productCategoryId);

    Observable<Map<Category, List<Product>>> getUserSuggestionsMapObservable();

    Observable<Map<Category, List<Product>>> getSystemSuggestions();

    Observable<Map<Category, List<Product>>> getFirstExperienceProducts();

    Observable<List<Category>> getCategoriesObservable();

    Observable<String> getShoppingListDumpedAsString();

    Observable<ShoppingListChange> getShoppingListChangeObservable();

    /**
     * The boolean comes straight from the manager's own increment call.
     */
    boolean incrementProductUseCount(long productId);

    Observable<ShoppingListItem> saveProductAsUncategorized(String filteredSearchTerm);

    Observable<List<ShoppingListItem>> getShoppingListItems();

    int getShoppingListsCount();

    Observable<Product> createProductInSystemSuggestions(Suggestion suggestion);

    Observable<Category> findCategoryForProduct(Product product);

    void saveCurrentGroupItem(long itemId, String itemTitle);

    String getGroupName();

    Observable<Long> getCurrentActiveGroupIdObservable();

    Observable<ShoppingListGroup> getCurrentGroup();

    boolean hasShownFirstExperience();

    Observable<ShoppingListGroup> createListWithItems(String shoppingListName, Map<Category, List<Product>> itemsMap);

    Observable<List<ShoppingListGroup>> getAllShoppingListGroups();

    /**
     * Together with clearDeletedSuggestionsList and undoSuggestionsRemoval this forms an undo
     * buffer: removals pile up until they are either discarded or restored.
     */
    void removeSuggestion(Suggestible suggestion);

    void clearDeletedSuggestionsList();

    Observable<List<Suggestible>> undoSuggestionsRemoval();

    /**
     * The stored values are read back as one object by getInvitedListFromPreferences.
     */
    void saveInvitedListToPreferences(String shoppingListName, Long shoppingListId, String token);

    ShoppingListSyncDTO getInvitedListFromPreferences();

}
