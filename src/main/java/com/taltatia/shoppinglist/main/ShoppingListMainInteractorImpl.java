/*
 * Implements the main-screen interactor by handing storage work to ShoppingListManager and small
 * preference flags to SettingsStorage; LocationHelper only answers location queries. Most methods
 * fetch the current group id from the manager at the moment they run, so a saveCurrentGroupItem
 * call changes which list later calls act on. Product creation follows one find-or-create pattern:
 * look the name up in a category, and switchIfEmpty to a deferred insert. The only mutable state
 * of its own is the buffer of removed suggestions, shared by removeSuggestion,
 * undoSuggestionsRemoval and clearDeletedSuggestionsList.
 */
package com.taltatia.shoppinglist.main;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.UserLocation;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListChange;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.shoppinglist.search.CategoryProductMapAssembler;
import com.taltatia.shoppinglist.sync.ShoppingListSyncDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ShoppingListMainInteractorImpl implements ShoppingListMainInteractor {

    private ShoppingListManager shoppingListManager;

    private LocationHelper locationHelper;
    private SettingsStorage settingsStorage;
    /**
     * Buffer of suggestions removed since the last clear or undo; it keeps the objects themselves
     * so that undo can re-flag each one by id.
     */
    private List<Suggestible> suggestionsDeletedList = new ArrayList<>();

    public ShoppingListMainInteractorImpl(ShoppingListManager shoppingListManager, LocationHelper locationHelper, SettingsStorage settingsStorage) {
        this.shoppingListManager = shoppingListManager;
        this.locationHelper = locationHelper;
        this.settingsStorage = settingsStorage;
    }

    @Override
    public boolean shouldShowWelcomeScreen() {
        // All three conditions must hold: the current group has no items, the has-added flag set
        // by the item-adding methods here is still false, and the user has exactly one group. The
        // group count blocks the calling thread until the manager's observable emits its first
        // list; if it completes without emitting, first() throws.
        return shoppingListManager.isGroupListEmpty(getCurrentGroupId())
                && !settingsStorage.readBooleanValue(ShoppingListMainPreferences.PREF_HAS_ADDED_ITEM)
                && shoppingListManager.getAllShoppingListGroupsForUser().toBlocking().first().size() == 1;
    }

    @Override
    public UserLocation getCurrentUserLocation() {
        return locationHelper.getUserLocation();
    }

    @Override
    public void createShoppingListItem(String itemName, long productId, long categoryId) {
        // Builds a Product from the caller's id, category and name instead of looking one up,
        // marks it as user-created, and adds it to the current group.
        Product productFromName = new Product();
        productFromName.setId(productId);
        productFromName.setCategoryId(categoryId);
        productFromName.setName(itemName);
        productFromName.setIsUser(true);
        shoppingListManager.createShoppingListItem(getCurrentGroupId(), productFromName);

        // Recording the add removes one condition of shouldShowWelcomeScreen, so the welcome
        // screen stays hidden even if the list later becomes empty.
        settingsStorage.saveBooleanValue(ShoppingListMainPreferences.PREF_HAS_ADDED_ITEM, true);
    }

    @Override
    public Observable<Map<Category, List<Product>>> getUserSuggestionsMapObservable() {
        // zipWith pairs each emitted product list with the category list emitted at the same
        // position and passes both to the assembler, so a new map appears only once both sources
        // have emitted again; subscription happens on the io scheduler.
        return shoppingListManager.getAlreadyUsedProducts().zipWith(shoppingListManager.getAllCategoriesFromSubject(),
                new CategoryProductMapAssembler()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map<Category, List<Product>>> getSystemSuggestions() {
        // Same zip as the user suggestions, but with SystemSuggestionsProductMapAssembler, which
        // gives every category a key, with an empty list when no product matches.
        return shoppingListManager.getSystemSuggestions()
                .zipWith(shoppingListManager.getAllCategoriesFromSubject(), new SystemSuggestionsProductMapAssembler()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Map<Category, List<Product>>> getFirstExperienceProducts() {
        return shoppingListManager.getFirstExperienceItems().zipWith(shoppingListManager.getAllCategoriesFromSubject(),
                new CategoryProductMapAssembler()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Category>> getCategoriesObservable() {
        return shoppingListManager.getAllCategoriesFromSubject();
    }

    @Override
    public Observable<String> getShoppingListDumpedAsString() {
        // Renders the current group as plain text with one line per item: a checked or empty
        // ballot box, a space, the title and, when non-empty, the quantity in parentheses. For
        // example, a checked item Milk with quantity 2 l becomes the checked box followed by "
        // Milk (2 l)" and a newline; an empty list yields an empty string.
        return shoppingListManager.getAllShoppingListItemsForId(getCurrentGroupId())
                .flatMap(new Func1<List<ShoppingListItem>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<ShoppingListItem> shoppingListItems) {
                        // Seven characters per item is only a sizing hint; longer lines simply
                        // grow the builder.
                        StringBuilder listAsString = new StringBuilder(shoppingListItems.size() * 7);
                        for (ShoppingListItem item : shoppingListItems) {
                            // Checked or empty ballot box in front of each item
                            if (item.isChecked()) {
                                listAsString.append("\u2611");
                            } else {
                                listAsString.append("\u2610");
                            }
                            listAsString.append(" ").append(item.getTitle());
                            if (item.getQuantity() != null && item.getQuantity().length() > 0) {
                                listAsString.append(" (").append(item.getQuantity()).append(")");
                            }
                            listAsString.append("\n");
                        }
                        return Observable.just(listAsString.toString());
                    }
                });
    }

    @Override
    public Observable<ShoppingListChange> getShoppingListChangeObservable() {
        return shoppingListManager.getShoppingListChangeObservable(getCurrentGroupId());
    }

    @Override
    public boolean incrementProductUseCount(long productId) {
        return shoppingListManager.incrementProductUseCount(productId);
    }

    @Override
    public Observable<ShoppingListItem> saveProductAsUncategorized(final String productName) {
        // Looks up the category named literally Uncategorized; if that lookup emits nothing,
        // flatMap never runs and the result completes empty without saving anything.
        return shoppingListManager.findCategoryByName("Uncategorized")
                .flatMap(new Func1<Category, Observable<ShoppingListItem>>() {
                    @Override
                    public Observable<ShoppingListItem> call(Category uncategorized) {
                        return saveProductByNameInShoppingList(uncategorized.getId(), productName);
                    }
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<ShoppingListItem>> getShoppingListItems() {
        return shoppingListManager.getAllShoppingListItemsForId(
                getCurrentGroupId());
    }

    @Override
    public int getShoppingListsCount() {
        return shoppingListManager.getShoppingListsCount();
    }

    @Override
    public Observable<Product> createProductInSystemSuggestions(final Suggestion item) {
        // Find-or-create: an existing product with this name in the suggestion's category is
        // reused, otherwise a new one is inserted already flagged as a system suggestion.
        // switchIfEmpty receives an observable built eagerly, but createProductInCategory defers
        // its insert, so nothing is written unless the lookup comes back empty.
        return shoppingListManager.findProductInCategory(item.getName(), item.getCategoryId())
                .switchIfEmpty(createProductInCategory(item.getName(), item.getCategoryId(), true))
                .flatMap(new Func1<Product, Observable<Product>>() {
                    @Override
                    public Observable<Product> call(Product product) {
                        // Required for the case that product already exist, but is not system suggestion yet.
                        if (!product.isSystemSuggestion()) {
                            shoppingListManager.setProductSystemSuggestion(product.getId(), true);
                        }
                        return Observable.just(product);
                    }
                });
    }

    @Override
    public Observable<Category> findCategoryForProduct(Product product) {
        return shoppingListManager.findCategoryById(product.getCategoryId());
    }

    @Override
    public void saveCurrentGroupItem(long itemId, String groupName) {
        // The id and title are stored together so getGroupName returns the title of the group
        // chosen here; the manager is then told about the new selection.
        settingsStorage.saveLongValue(ShoppingListMainPreferences.PREF_CURRENT_SHOPPING_LIST_ID, itemId);
        settingsStorage.saveStringValue(ShoppingListMainPreferences.PREF_CURRENT_SHOPPING_LIST_TITLE, groupName);

        shoppingListManager.notifyGroupChanged(itemId);
    }

    @Override
    public String getGroupName() {
        return settingsStorage.readStringValue(ShoppingListMainPreferences.PREF_CURRENT_SHOPPING_LIST_TITLE);
    }

    @Override
    public Observable<Long> getCurrentActiveGroupIdObservable() {
        return shoppingListManager.getCurrentActiveGroupObservable();
    }

    @Override
    public Observable<ShoppingListGroup> getCurrentGroup() {
        // Each time a group list arrives, reads the current group id and returns the group with
        // that id; a list that lacks it makes the flatMap contribute nothing.
        return shoppingListManager.getAllShoppingListGroupsForUser().flatMap(new Func1<List<ShoppingListGroup>, Observable<ShoppingListGroup>>() {
            @Override
            public Observable<ShoppingListGroup> call(List<ShoppingListGroup> shoppingListGroups) {
                final long currentId = getCurrentGroupId();
                for (ShoppingListGroup group : shoppingListGroups) {
                    if (group.getId() == currentId) {
                        return Observable.just(group);
                    }
                }
                return Observable.empty();
            }
        });
    }

    @Override
    public boolean hasShownFirstExperience() {
        // Reads a key written inline rather than taken from ShoppingListMainPreferences; no method
        // in this class writes it.
        return settingsStorage.readBooleanValue("hasShownFirstExperience");
    }

    @Override
    public Observable<ShoppingListGroup> createListWithItems(final String shoppingListName, final Map<Category, List<Product>> itemsMap) {
        // An empty map is turned into an error emission before any group or product is looked up
        // or created.
        if (itemsMap.isEmpty()) {
            return Observable.error(new IllegalStateException("Map with items cannot be empty."));
        }
        // zip waits for both the group, found by name or newly added, and the full list of
        // found-or-created products, then CreateShoppingListItemsInList adds every product to that
        // group. iterateAndAddProducts emits a single list through toList, so zip emits at most
        // once.
        return Observable.zip(
                addGroupObservable(shoppingListName),
                iterateAndAddProducts(itemsMap),
                new CreateShoppingListItemsInList());
    }

    @Override
    public Observable<List<ShoppingListGroup>> getAllShoppingListGroups() {
        return shoppingListManager.getAllShoppingListGroupsForUser();
    }

    @Override
    public void removeSuggestion(final Suggestible suggestion) {
        // The suggestion is buffered before it is unflagged so undoSuggestionsRemoval can set the
        // flag back; removing the same suggestion twice buffers it twice.
        suggestionsDeletedList.add(suggestion);
        shoppingListManager.setProductSystemSuggestion(suggestion.getId(), false);
    }

    @Override
    public void clearDeletedSuggestionsList() {
        if (suggestionsDeletedList != null) {
            suggestionsDeletedList.clear();
        }
    }

    @Override
    public Observable<List<Suggestible>> undoSuggestionsRemoval() {
        // Emits the buffer list itself, not a copy. doOnNext re-flags every buffered product as a
        // system suggestion, and doOnCompleted then empties the buffer, so a subscriber that keeps
        // the received list will see it empty afterwards. Nothing happens until the result is
        // subscribed.
        return Observable.just(suggestionsDeletedList)
                .doOnNext(new Action1<List<Suggestible>>() {
                    @Override
                    public void call(List<Suggestible> suggestibles) {
                        for (Suggestible item : suggestibles) {
                            shoppingListManager.setProductSystemSuggestion(item.getId(), true);
                        }
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        suggestionsDeletedList.clear();
                    }
                });
    }

    @Override
    public void saveInvitedListToPreferences(String shoppingListName, Long shoppingListId, String token) {
        settingsStorage.saveStringValue(ShoppingListMainPreferences.PREF_INVITED_SHOPPING_LIST_NAME, shoppingListName);
        settingsStorage.saveLongValue(ShoppingListMainPreferences.PREF_INVITED_SHOPPING_LIST_ID, shoppingListId);
        settingsStorage.saveStringValue(ShoppingListMainPreferences.PREF_INVITED_SHOPPING_LIST_TOKEN, token);
    }

    @Override
    public ShoppingListSyncDTO getInvitedListFromPreferences() {

        // Reads back the three keys written by saveInvitedListToPreferences and combines them into
        // one transfer object.
        String shoppingListName =
                settingsStorage.readStringValue(ShoppingListMainPreferences.PREF_INVITED_SHOPPING_LIST_NAME);
        long shoppingListId =
                settingsStorage.readLongValue(ShoppingListMainPreferences.PREF_INVITED_SHOPPING_LIST_ID);
        String shoppingListToken =
                settingsStorage.readStringValue(ShoppingListMainPreferences.PREF_INVITED_SHOPPING_LIST_TOKEN);

        return ShoppingListSyncDTO.of(shoppingListName, shoppingListId, shoppingListToken);
    }

    public Observable<Category> createCategory(final String name, final String color) {
        // defer postpones the insert until subscription, so building the observable has no side
        // effect. A negative id from the manager counts as failure: for example, -1 makes the
        // observable error instead of emitting the category.
        return Observable.defer(new Func0<Observable<Category>>() {
            @Override
            public Observable<Category> call() {
                Category category = new Category();
                category.setName(name);
                category.setColor(color);
                category.setIsUser(true);
                long resultId = shoppingListManager.createNewCategory(category);
                if (resultId > -1) {
                    category.setId(resultId);
                    return Observable.just(category);
                } else {
                    return Observable.error(new Throwable("Inserting of createCategory failed. " + name));
                }
            }
        });
    }

// ------------------------------------------------------------------------------------------------------------
// private

    private Observable<ShoppingListGroup> addGroupObservable(String shoppingListName) {
        // Reuses an existing group with the same name, otherwise adds one. addNewGroup is called
        // as soon as this method runs, unlike the deferred product and category inserts; only its
        // emissions depend on the lookup being empty.
        return shoppingListManager.findGroupByName(shoppingListName)
                .switchIfEmpty(shoppingListManager.addNewGroup(shoppingListName));
    }

    private Observable<List<Product>> iterateAndAddProducts(Map<Category, List<Product>> itemsMap) {
        // Turns each map entry into a category find-or-create followed by product find-or-create,
        // then gathers every resulting product into one list; flatMap can interleave entries, so
        // the list order need not follow the map.
        return Observable.just(itemsMap)
                .flatMapIterable(new Func1<Map<Category, List<Product>>, Set<Entry<Category, List<Product>>>>() {
                    @Override
                    public Set<Entry<Category, List<Product>>> call(Map<Category, List<Product>> categoryListEntry) {
                        return categoryListEntry.entrySet();
                    }
                })
                .flatMap(new CreateCategoriesWithProducts())
                .toList();
    }

    private Observable<Category> findOrCreateCategory(final Entry<Category, List<Product>> categoryListEntry) {
        final Category newCategory = categoryListEntry.getKey();
        // The null check covers a lookup that emits null; if the lookup emits nothing at all,
        // flatMap never runs and that entry adds no products.
        return shoppingListManager.findCategoryByNameAndColor(newCategory.getName(), newCategory.getColor())
                .flatMap(new Func1<Category, Observable<Category>>() {
                    @Override
                    public Observable<Category> call(Category existingCategory) {
                        return (existingCategory != null)
                                ? Observable.just(existingCategory)
                                : createCategory(newCategory.getName(), newCategory.getColor());
                    }
                });
    }

    /**
     * Builds an insertion-ordered map with one key per category in the given order, each holding
     * the products whose category id matches, possibly none; products whose category is not in the
     * list are dropped. It makes categories times products comparisons, e.g. 20 categories and 300
     * products give 6000 checks.
     */
    private static class SystemSuggestionsProductMapAssembler implements Func2<List<Product>, List<Category>, Map<Category, List<Product>>> {
        @Override
        public Map<Category, List<Product>> call(List<Product> products, List<Category> categories) {
            LinkedHashMap<Category, List<Product>> resultsMap = new LinkedHashMap<>();
            for (Category category : categories) {
                List<Product> listOfProducts = new ArrayList<>();
                for (Product product : products) {
                    if (product.getCategoryId() == category.getId()) {
                        listOfProducts.add(product);
                    }
                }
                resultsMap.put(category, listOfProducts);
            }
            return resultsMap;
        }
    }

    /**
     * For each map entry, resolves the category to a stored one, then finds or creates the entry's
     * products under that stored category's id rather than the id carried by the map key.
     */
    private class CreateCategoriesWithProducts implements Func1<Entry<Category, List<Product>>, Observable<Product>> {
        @Override
        public Observable<Product> call(final Entry<Category, List<Product>> categoryListEntry) {
            return findOrCreateCategory(categoryListEntry)
                    .flatMap(new Func1<Category, Observable<Product>>() {
                        @Override
                        public Observable<Product> call(Category category) {
                            return createProductsInCategory(category, categoryListEntry.getValue());
                        }
                    });
        }
    }

    /**
     * Runs once zip has both the group and the products: adds each product as an item of that
     * group, sets the has-added flag, and makes the group current through saveCurrentGroupItem.
     */
    private class CreateShoppingListItemsInList implements Func2<ShoppingListGroup, List<Product>, ShoppingListGroup> {
        @Override
        public ShoppingListGroup call(ShoppingListGroup shoppingListGroup, List<Product> productList) {
            for (Product product : productList) {
                shoppingListManager.createShoppingListItem(shoppingListGroup.getId(), product);
            }
            settingsStorage.saveBooleanValue(ShoppingListMainPreferences.PREF_HAS_ADDED_ITEM, true);
            saveCurrentGroupItem(shoppingListGroup.getId(), shoppingListGroup.getTitle());
            return shoppingListGroup;
        }
    }

    private Observable<Product> createProductsInCategory(final Category category, List<Product> products) {
        return Observable.from(products)
                .flatMap(new Func1<Product, Observable<Product>>() {
                    @Override
                    public Observable<Product> call(final Product product) {
                        // Same find-or-create as createProductInSystemSuggestions, but new
                        // products are inserted without the system-suggestion flag.
                        return shoppingListManager.findProductInCategory(product.getName(), category.getId())
                                .switchIfEmpty(createProductInCategory(product.getName(), category.getId()));
                    }
                });
    }

    /**
     * Asks the manager each time rather than caching a value, so a group switch is picked up by
     * the next call.
     */
    private long getCurrentGroupId() {
        return shoppingListManager.getCurrentOrDefaultGroupId();
    }

    private Observable<ShoppingListItem> saveProductByNameInShoppingList(
            final long categoryId, final String productName) {
        return saveProductByNameInShoppingList(getCurrentGroupId(), categoryId, productName);
    }

    private Observable<ShoppingListItem> saveProductByNameInShoppingList(
            long groupId, long categoryId, final String productName) {

        // Finds or creates the product, increments its use count, then records the add and creates
        // the list item. The item goes into the group that is current when the product emits, read
        // again at that moment.
        return shoppingListManager.findProductInCategory(productName, categoryId)
                .switchIfEmpty(createProductInCategory(productName, categoryId))
                .doOnNext(new Action1<Product>() {
                    @Override
                    public void call(Product product) {
                        shoppingListManager.incrementProductUseCount(product.getId());
                    }
                })
                .flatMap(new Func1<Product, Observable<ShoppingListItem>>() {
                    @Override
                    public Observable<ShoppingListItem> call(Product product) {
                        settingsStorage.saveBooleanValue(ShoppingListMainPreferences.PREF_HAS_ADDED_ITEM, true);
                        return shoppingListManager.createShoppingListItem(getCurrentGroupId(), product);
                    }
                });
    }

    private Observable<Product> createProductInCategory(final String productName, final long categoryId) {
        return createProductInCategory(productName, categoryId, false);
    }

    private Observable<Product> createProductInCategory(final String productName, final long categoryId, final boolean isSystem) {
        return Observable.defer(new Func0<Observable<Product>>() {
            @Override
            public Observable<Product> call() {
                // Products inserted here are always marked user-created; isSystem controls only
                // the suggestion flag. The id is set before the check, but a negative id sends the
                // chain to the error branch, so the product with that id is never emitted.
                Product saveProduct = new Product();
                saveProduct.setName(productName);
                saveProduct.setIsUser(true);
                saveProduct.setCategoryId(categoryId);
                saveProduct.setIsSystemSuggestion(isSystem);
                long resultId = shoppingListManager.insertProduct(saveProduct);
                saveProduct.setId(resultId);
                return (resultId > -1)
                        ? Observable.just(saveProduct)
                        : Observable.<Product>error(new Throwable("Inserting of createProductsInCategory failed. " + productName));
            }
        });
    }

}
