/*
 * Acts as the shopping list's data facade: each call reads or writes through the
 * ShoppingListOperations store and, where the UI has to react, pushes an event into one of several
 * Rx subjects. Item writes (insert, delete, update, move) re-read the whole group's item list and
 * emit a ShoppingListChange, which subscribers receive filtered by group id. The category list is
 * cached in a BehaviorSubject seeded at construction and refreshed only by createNewCategory. Most
 * reads are wrapped in Observable.defer so the query runs at subscription time, while the writes
 * that precede them run immediately when the method is called.
 */
package com.taltatia.shoppinglist.operations;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taltatia.common.dependency_injection.ShoppingListScope;
import com.taltatia.common.settings.SettingsStorage;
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
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

@ShoppingListScope
public class ShoppingListManagerImpl implements ShoppingListManager {

    /**
     * Backing store for every read and write; the Uri returned by its insert methods carries the
     * new row id as its last path segment.
     */
    private final ShoppingListOperations mDbOperator;
    /**
     * Hot stream of item changes across all groups; a subscriber sees only changes emitted after
     * it subscribes, and getShoppingListChangeObservable narrows it to one group.
     */
    private PublishSubject<ShoppingListChange> mShoppingListChangedSubject;
    /**
     * Holds the latest full category list and replays it to each new subscriber, so a new
     * subscriber gets the current categories at once.
     */
    private BehaviorSubject<List<Category>> mCategoryBehaviorSubject;
    /**
     * Plain PublishSubject, so a subscriber that arrives after notifyGroupChanged does not receive
     * the earlier group id.
     */
    private PublishSubject<Long> currentActiveGroupSubject = PublishSubject.create();
    private PublishSubject<SyncResult> syncResultPublishSubject = PublishSubject.create();

    private SettingsStorage settingsStorage;
    private Context context;

    public ShoppingListManagerImpl(ShoppingListOperations dbOperator, Context context, SettingsStorage settingsStorage) {
        mShoppingListChangedSubject = PublishSubject.create();
        this.mDbOperator = dbOperator;
        // The seed list is queried once here; later category inserts reach subscribers only
        // through the onNext in createNewCategory.
        mCategoryBehaviorSubject = BehaviorSubject.create(mDbOperator.getAllCategories());
        this.context = context;
        this.settingsStorage = settingsStorage;
    }

    /**
     * Creates and inserts {@link ShoppingListItem} based on the passed {@link Product}
     *
     * @param product to be added to the {@link ShoppingListItem} list
     * @return the added or already existing {@link ShoppingListItem} emitted in a stream.
     */
    @Override
    public Observable<ShoppingListItem> createShoppingListItem(long groupId, Product product) {
        // Stays null unless an existing item in the group matches, which decides below whether a
        // new row is inserted.
        ShoppingListItem dbItem = null;

        // check if an item with the same title and with same category already exists in the DB
        // - if so: then don't add it again
        List<ShoppingListItem> items = mDbOperator.getAllShoppingListItemsForGroup(groupId);
        for (ShoppingListItem item : items) {
            // Titles are compared case-insensitively while category ids must be equal, e.g.
            // product "Milk" in category 3 reuses an item titled "milk" in category 3, but not one
            // in category 4.
            if (item.getTitle().toLowerCase().equals(product.getName().toLowerCase())
                    && (item.getCategoryId() == product.getCategoryId())) {
                dbItem = item;
                break;
            }
        }
        if (dbItem == null) {
            dbItem = new ShoppingListItem();
            dbItem.setGroupId(groupId);
            dbItem.setTitle(product.getName());
            dbItem.setCategoryId(product.getCategoryId());
            dbItem.setLastStateChanged(System.currentTimeMillis());

            // The new id is read from the returned Uri; Integer.parseInt throws
            // NumberFormatException if that segment is not numeric.
            Uri result = mDbOperator.insertItem(dbItem);
            dbItem.setId(Integer.parseInt(result.getLastPathSegment()));
        }

        // The event is emitted whether the item was just inserted or already existed, and it is
        // not quiet.
        ShoppingListChange change = getShoppingListChange(dbItem, false);
        mShoppingListChangedSubject.onNext(change);

        return Observable.just(dbItem);
    }


    @Override
    public Observable<ShoppingListChange> getShoppingListChangeObservable(long groupId) {
        // Each call builds a fresh filter, so subscribers for different groups share the one
        // subject but see only their own group's events.
        return mShoppingListChangedSubject.asObservable().filter(new ShoppingListChangeGroupIdFilter(groupId));
    }

    @Override
    public Observable<ShoppingListItem> getShoppingListItemsObservableCold() {
        // Deferred so the query runs on each subscription rather than once here; it covers items
        // of every group, not one.
        return Observable.defer(new Func0<Observable<ShoppingListItem>>() {
            @Override
            public Observable<ShoppingListItem> call() {
                return Observable.from(mDbOperator.getAllShoppingListItems());
            }
        });
    }

    /**
     * Gets the detailed information of an item.
     *
     * @param id from which the item is identified
     * @return the observed item
     */
    @Override
    public Observable<ShoppingListItem> getShoppingListItemDetailObservable(final long id) {
        return Observable.defer(new Func0<Observable<ShoppingListItem>>() {
            @Override
            public Observable<ShoppingListItem> call() {
                // The lookup result is passed to just() unchecked, so whatever the store returns
                // for an unknown id is emitted as is.
                return Observable.just(mDbOperator.getShoppingListItemDetails(id));
            }
        });
    }

    /**
     * return true if the shopping list is empty
     */
    @Override
    public boolean isGroupListEmpty(long groupId) {
        return mDbOperator.getAllShoppingListItemsForGroup(groupId).isEmpty();
    }

    @Override
    public Observable<List<ShoppingListItem>> checkItem(ShoppingListItem item) {
        // The timestamp is set on the caller's object before the store write, so the write
        // persists it along with the checked state.
        item.setLastStateChanged(System.currentTimeMillis());
        mDbOperator.setItemChecked(item);
        // The write has already run when this returns; the returned observable only re-reads the
        // group's list when subscribed.
        return emitAllShoppingListForGroup(item.getGroupId());
    }

    @Override
    public Observable<List<ShoppingListItem>> uncheckItem(ShoppingListItem item) {
        item.setLastStateChanged(System.currentTimeMillis());
        mDbOperator.setItemUnchecked(item);
        return emitAllShoppingListForGroup(item.getGroupId());
    }


    @Override
    public Observable<List<ShoppingListItem>> moveItem(ShoppingListItem item, int position) {
        mDbOperator.moveItem(item, position);
        return emitAllShoppingListForGroup(item.getGroupId());
    }

    @Override
    public Observable<List<ShoppingListItem>> updateAndMoveItem(ShoppingListItem item, int position) {
        // Details and clippings are saved before the move, so the re-read list reflects both.
        mDbOperator.updateClippingsAndDetails(item);
        mDbOperator.moveItem(item, position);
        return emitAllShoppingListForGroup(item.getGroupId());
    }

    // Updates and moves the item like updateAndMoveItem, but also emits a change event.
    @Override
    public void updateAndMoveItemWithChangedEvent(ShoppingListItem item, int position) {
        mDbOperator.updateClippingsAndDetails(item);
        mDbOperator.moveItem(item, position);
        // Unlike updateAndMoveItem, nothing is returned; the refreshed group list reaches
        // listeners only through the change subject.
        ShoppingListChange change = new ShoppingListChange.Builder()
                .setType(1)
                .setGroupId(item.getGroupId())
                .setListItems(mDbOperator.getAllShoppingListItemsForGroup(item.getGroupId()))
                .build();
        mShoppingListChangedSubject.onNext(change);
    }

    @Override
    public void deleteItem(ShoppingListItem item) {
        // The list is re-read after the delete, so the event's list no longer contains the item
        // while its position is taken from the passed object.
        mDbOperator.deleteItem(item);
        ShoppingListChange change = new ShoppingListChange.Builder()
                .setType(2)
                .setPosition(item.getPosition())
                .setGroupId(item.getGroupId())
                .setListItems(mDbOperator.getAllShoppingListItemsForGroup(item.getGroupId()))
                .build();
        mShoppingListChangedSubject.onNext(change);
    }

    @Override
    public void quietlyDeleteItem(ShoppingListItem shoppingListItem) {
        mDbOperator.deleteItem(shoppingListItem);
        // Identical to deleteItem except that the event is flagged quiet.
        ShoppingListChange change = new ShoppingListChange.Builder()
                .setType(2)
                .setPosition(shoppingListItem.getPosition())
                .setGroupId(shoppingListItem.getGroupId())
                .setListItems(mDbOperator.getAllShoppingListItemsForGroup(shoppingListItem.getGroupId()))
                .setQuiet(true)
                .build();
        mShoppingListChangedSubject.onNext(change);
    }

    @Override
    public void insertItemAtPosition(ShoppingListItem item, int position) {
        // Clears any existing id before the insert; the new id is then parsed from the returned
        // Uri.
        item.setId(-1);

        Uri result = mDbOperator.insertItem(item);
        item.setId(Integer.parseInt(result.getLastPathSegment()));
        // The move happens before the event is built, so the emitted list already has the item at
        // the requested position.
        mDbOperator.moveItem(item, position);

        ShoppingListChange change = new ShoppingListChange.Builder()
                .setType(0).setPosition(position)
                .setGroupId(item.getGroupId())
                .setListItems(mDbOperator.getAllShoppingListItemsForGroup(item.getGroupId()))
                .build();
        mShoppingListChangedSubject.onNext(change);
    }

    /**
     * Get the last position of checked item
     *
     * @return the position of the last checked item
     */
    @Override
    public Observable<Integer> getLastCheckedItemPosition(ShoppingListItem item) {
        // Only the item's group id is used; the result is computed eagerly when this method is
        // called, not on subscription.
        return Observable.just(mDbOperator.getLastCheckedItemPosition(item.getGroupId()));
    }

    /**
     * Get the last position of a not checked item in a specific category
     *
     * @return the position of the last not checked item of the specified category
     */
    @Override
    public Observable<Integer> getLastNonCheckedItemPosition(ShoppingListItem item) {
        // Uses both group and category of the passed item, so the answer is scoped to that
        // category within the group.
        return Observable.just(mDbOperator.getLastNonCheckedItemPosition(item.getGroupId(),
                item.getCategoryId()));
    }

    @Override
    public void updateShoppingListItem(ShoppingListItem shoppingListItem) {
        mDbOperator.updateClippingsAndDetails(shoppingListItem);
        ShoppingListChange change = new ShoppingListChange.Builder()
                .setType(3)
                .setPosition(shoppingListItem.getPosition())
                .setGroupId(shoppingListItem.getGroupId())
                .setListItems(mDbOperator.getAllShoppingListItemsForGroup(shoppingListItem.getGroupId()))
                .build();
        mShoppingListChangedSubject.onNext(change);
    }

    @Override
    public Clipping getClipping(Long id) {
        return mDbOperator.getClipping(id);
    }

    @Override
    public Long addClipping(Clipping c) {
        // Long.parseLong throws NumberFormatException if the Uri's last segment is not numeric,
        // unlike insertProduct which falls back to -1.
        return Long.parseLong(mDbOperator.insertClipping(c).getLastPathSegment());
    }

    @Override
    public void updateClipping(Clipping c) {
        mDbOperator.updateClipping(c);
    }

    @Override
    public void removeClipping(Clipping c) {
        mDbOperator.deleteClipping(c);
    }

    @Override
    public Observable<List<ShoppingListItem>> getAllShoppingListItemsForId(final long id) {
        // Deferred, so the group's items are queried each time a subscriber subscribes.
        return Observable.defer(new Func0<Observable<List<ShoppingListItem>>>() {
            @Override
            public Observable<List<ShoppingListItem>> call() {
                return Observable.just(mDbOperator.getAllShoppingListItemsForGroup(id));
            }
        });
    }

    @Override
    public Set<ShoppingListItem> getAllItemsForId(long id) {
        return mDbOperator.getAllItemsForGroup(id);
    }


    @Override
    public ArrayList<Clipping> getClippingsForPageInBrochure(int page, long brochureId) {
        ArrayList<Clipping> clippings = new ArrayList<>();

        // Blocks the calling thread while all items of every group are loaded, then scans each
        // item's clippings.
        for (ShoppingListItem shoppingListItem : getShoppingListItemsObservableCold().toList().toBlocking().first()) {
            for (Clipping clipping : shoppingListItem.getClippings()) {
                // A clipping is kept only when both brochure id and one-based page number match,
                // so page must be passed one-based.
                if ((clipping.getBrochureId() == brochureId) && (clipping.getOneBasedPageNr() == page)) {
                    clippings.add(clipping);
                }
            }
        }

        return clippings;
    }

    @Override
    public ShoppingListItem getShoppingListItem(final long id) {
        // first() fails with NoSuchElementException when no item has this id, whereas
        // findShoppingListItem returns null in that case.
        return getShoppingListItemsObservableCold().filter(new Func1<ShoppingListItem, Boolean>() {
            @Override
            public Boolean call(ShoppingListItem shoppingListItem) {
                return shoppingListItem.getId() == id;
            }
        }).toBlocking().first();
    }

    @Override
    public ShoppingListItem findShoppingListItem(final String title) {
        return getShoppingListItemsObservableCold().filter(new Func1<ShoppingListItem, Boolean>() {
            @Override
            public Boolean call(ShoppingListItem shoppingListItem) {
                // TextUtils.equals is case-sensitive and treats two nulls as equal, unlike the
                // case-insensitive match in createShoppingListItem.
                return TextUtils.equals(shoppingListItem.getTitle(), title);
            }
        }).toBlocking().firstOrDefault(null);
    }

    @Override
    public int deleteExpiredClippings() {
        return mDbOperator.deleteExpiredClippings();
    }

    @Override
    public Observable<List<Product>> getProductListByName(String name) {
        // The query runs immediately here, not at subscription time.
        return Observable.just(mDbOperator.getProductsByName(name));
    }

    @Override
    public boolean incrementProductUseCount(long productId) {
        return mDbOperator.increaseProductUseCount(productId);
    }

    @Override
    public Observable<List<Category>> getAllCategoriesFromSubject() {
        // Subscribers get the seeded or last pushed list immediately and then each list pushed by
        // createNewCategory.
        return mCategoryBehaviorSubject.asObservable();
    }

    @Override
    public long insertProduct(Product product) {
        Uri insertProductUri = mDbOperator.insertProduct(product);
        String lastPathSegment = insertProductUri.getLastPathSegment();
        long newProductId;
        // A non-numeric last path segment yields -1 instead of an exception.
        try {
            newProductId = Long.parseLong(lastPathSegment);
        } catch (NumberFormatException e) {
            newProductId = -1;
        }
        return newProductId;
    }

    @Override
    public boolean deleteProduct(long productId) {
        return mDbOperator.deleteProduct(productId);
    }

    @Override
    public long createNewCategory(Category category) {
        Uri uri = mDbOperator.insertCategory(category);
        // The full list is re-queried and pushed after the insert, so category subscribers update
        // without polling.
        mCategoryBehaviorSubject.onNext(mDbOperator.getAllCategories());

        long newCategoryId;
        try {
            // Returns -1 when the Uri's last segment is not numeric; the subject has already been
            // refreshed by then.
            newCategoryId = Long.parseLong(uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            newCategoryId = -1;
        }
        return newCategoryId;
    }

    @Override
    public Observable<Category> findCategoryByName(final String name) {
        return Observable.defer(new Func0<Observable<Category>>() {
            @Override
            public Observable<Category> call() {
                Category category = mDbOperator.getCategoryByName(name);
                // A missing category completes the stream without emitting instead of emitting
                // null.
                if (category != null) {
                    return Observable.just(category);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    @Override
    public Observable<Category> findCategoryByNameAndColor(final String name, final String colorString) {
        return Observable.defer(new Func0<Observable<Category>>() {
            @Override
            public Observable<Category> call() {
                Category category = mDbOperator.getCategoryByNameAndColor(name, colorString);
                // Unlike findCategoryByName, the lookup result is emitted without a null check.
                return Observable.just(category);
            }
        });
    }

    @Override
    public Observable<Category> findCategoryById(final long categoryId) {
        return Observable.defer(new Func0<Observable<Category>>() {
            @Override
            public Observable<Category> call() {
                Category category = mDbOperator.getCategoryById(categoryId);
                if (category != null) {
                    return Observable.just(category);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * Find existing product in a specific category.
     */
    @Override
    public Observable<Product> findProductInCategory(final String name, final long categoryId) {
        return Observable.defer(new Func0<Observable<Product>>() {
            @Override
            public Observable<Product> call() {
                Product product = mDbOperator.getProductForCategoryById(name, categoryId);
                // A missing product gives an empty stream, so callers can use switchIfEmpty or
                // defaultIfEmpty.
                if (product != null) {
                    return Observable.just(product);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    @Override
    public Observable<List<Product>> getSystemSuggestions() {
        return Observable.defer(new Func0<Observable<List<Product>>>() {
            @Override
            public Observable<List<Product>> call() {
                return Observable.just(mDbOperator.getSystemSuggestions());
            }
        });
    }

    @Override
    public Observable<List<Product>> getAlreadyUsedProducts() {
        return Observable.defer(new Func0<Observable<List<Product>>>() {
            @Override
            public Observable<List<Product>> call() {
                return Observable.just(mDbOperator.getAlreadyUsedProducts());
            }
        });
    }

    @Override
    public boolean setProductSystemSuggestion(long itemId, boolean isSystemSuggestion) {
        return mDbOperator.setProductIsSystemSuggestion(itemId, isSystemSuggestion);
    }

    @Override
    public Observable<List<ShoppingListGroup>> getAllShoppingListGroupsForUser() {
        return Observable.defer(new Func0<Observable<List<ShoppingListGroup>>>() {
            @Override
            public Observable<List<ShoppingListGroup>> call() {
                // The stored id is read at subscription time, so groups are filtered by whichever
                // user is stored then.
                return Observable.just(mDbOperator.getAllShoppingListGroups()).
                        map(new FilterByUser(settingsStorage.
                                readStringValue("key_AuthenticatedCognitoId")));
            }
        });
    }

    @Override
    public long getCurrentOrDefaultGroupId() {
        // A stored value of -1 is treated as no current list, which triggers the fallback below.
        long currentGroupId = settingsStorage.readLongValue("pref_currentShoppingListId");
        if (currentGroupId == -1) {
            // Falls back to the group whose title equals the localized imported-list name string.
            ShoppingListGroup defaultGroup = mDbOperator.getShoppingListGroupByName(
                    context.getString(com.taltatia.shoppinglist.R.string.shoppinglist_imported_list_name));
            if (defaultGroup != null) {
                currentGroupId = defaultGroup.getId();
                // Both id and title are persisted so later calls read the saved id directly; if no
                // such group exists nothing is saved and -1 is returned.
                settingsStorage.saveLongValue("pref_currentShoppingListId", currentGroupId);
                settingsStorage.saveStringValue("pref_currentShoppingListTitle",
                        defaultGroup.getTitle());
            }
        }
        return currentGroupId;
    }

    @Override
    public int getShoppingListsCount() {
        // Counts all stored groups, not only those of the current user returned by
        // getAllShoppingListGroupsForUser.
        return mDbOperator.getAllShoppingListGroups().size();
    }

    @Override
    public Observable<ShoppingListGroup> addNewGroup(final String name) {
        return Observable.defer(new Func0<Observable<ShoppingListGroup>>() {
            @Override
            public Observable<ShoppingListGroup> call() {
                Observable<ShoppingListGroup> observable;
                // The insert runs on subscription, so subscribing twice inserts two groups.
                Uri inserted = mDbOperator.insertGroup(name,
                        settingsStorage.readStringValue("key_AuthenticatedCognitoId"));
                try {
                    // A non-numeric id segment makes the stream complete empty rather than error.
                    long groupId = Long.valueOf(inserted.getLastPathSegment());
                    observable = Observable.just(mDbOperator.getShoppingListGroupById(groupId));
                } catch (NumberFormatException ex) {
                    observable = Observable.empty();
                }
                return observable;
            }
        });
    }

    @Override
    public void notifyGroupChanged(long currentGroupId) {
        // Only current subscribers of getCurrentActiveGroupObservable receive this id.
        currentActiveGroupSubject.onNext(currentGroupId);
    }

    @Override
    public Observable<Long> getCurrentActiveGroupObservable() {
        return currentActiveGroupSubject.asObservable();
    }

    @Override
    public void updateGroup(ShoppingListGroup shoppingListGroup) {
        mDbOperator.updateGroup(shoppingListGroup);
    }

    @Override
    public boolean deleteGroup(ShoppingListGroup group) {
        return mDbOperator.deleteGroup(group);
    }

    @Override
    public void updateGroupDealsCount(long currentGroupId, int dealsCount) {
        // Loads every group and updates only the first one whose id matches; an unknown id leaves
        // the store unchanged.
        List<ShoppingListGroup> groupList = mDbOperator.getAllShoppingListGroups();
        for (ShoppingListGroup shoppingListGroup : groupList) {
            if (shoppingListGroup.getId() == currentGroupId) {
                shoppingListGroup.setOffersCount(dealsCount);
                mDbOperator.updateGroup(shoppingListGroup);
                break;
            }
        }
    }

    @Override
    public Observable<Product> findProductByName(final String name) {
        // The product query runs when this method is called, and each product whose name matches
        // exactly, case-sensitively, is emitted.
        return Observable.from(mDbOperator.getAllProducts())
                .filter(new Func1<Product, Boolean>() {
                    @Override
                    public Boolean call(Product product) {
                        return TextUtils.equals(name, product.getName());
                    }
                });
    }

    @Override
    public Observable<List<Product>> getFirstExperienceItems() {
        return Observable.defer(new Func0<Observable<List<Product>>>() {
            @Override
            public Observable<List<Product>> call() {
                return Observable.just(mDbOperator.getFirstExperienceProducts());
            }
        });
    }

    @Override
    public List<Category> getAllCategories() {
        return mDbOperator.getAllCategories();
    }

    @Override
    public void insertItem(ShoppingListItem item) {

        Uri result = mDbOperator.insertItem(item);
        // Unlike insertItemAtPosition, the item's existing id is not cleared before the insert and
        // no move is made.
        item.setId(Long.parseLong(result.getLastPathSegment()));
        // The event is quiet, unlike the one emitted by createShoppingListItem.
        ShoppingListChange change = getShoppingListChange(item, true);
        mShoppingListChangedSubject.onNext(change);
    }

    @Override
    public ShoppingListGroup getListGroupByForeignId(long foreignGroupId) {
        return mDbOperator.getShoppingListGroupByForeignId(foreignGroupId);
    }

    @Override
    public ShoppingListGroup getListGroupById(long id) {
        return mDbOperator.getShoppingListGroupById(id);
    }

    @Override
    public ShoppingListGroup insertGroup(String name, long foreignGroupId, String foreignGroupToken) {
        Uri lastInserted = mDbOperator.insertGroup(name, settingsStorage.readStringValue(
                        "key_AuthenticatedCognitoId")
        );
        // Long.parseLong throws if the Uri does not end in a numeric id, so the foreign fields are
        // not written in that case.
        long groupId = Long.parseLong(lastInserted.getLastPathSegment());
        ShoppingListGroup fetched = mDbOperator.getShoppingListGroupById(groupId);
        fetched.setForeignId(foreignGroupId);
        fetched.setForeignToken(foreignGroupToken);
        // The group is inserted first and then updated with its foreign id and token, so two store
        // writes happen per call.
        mDbOperator.updateGroup(fetched);
        return fetched;
    }

    @Override
    public void updateGroupAuthenticatedId(String cognitoId) {
        List<ShoppingListGroup> groups = mDbOperator.getAllShoppingListGroups();
        for (ShoppingListGroup group : groups) {
            // Only groups without an owner id are assigned, so groups already tied to a user keep
            // theirs.
            if (group.getAuthenticatedCognitoId() == null) {
                group.setAuthenticatedCognitoId(cognitoId);
                mDbOperator.updateGroup(group);
            }
        }
    }

    @Override
    public void notifyResult(SyncResult syncResult) {
        // Subscribers of getSyncResultObservable receive only results pushed after they
        // subscribed.
        syncResultPublishSubject.onNext(syncResult);
    }

    @Override
    public Observable<SyncResult> getSyncResultObservable() {
        return syncResultPublishSubject.asObservable();
    }

    @Override
    public Observable<ShoppingListGroup> findGroupByName(String groupName) {
        // The lookup runs at call time, not on subscription; a missing group gives an empty
        // stream.
        ShoppingListGroup shoppingListGroup = mDbOperator.getShoppingListGroupByName(groupName);
        if (shoppingListGroup != null) {
            return Observable.just(shoppingListGroup);
        } else {
            return Observable.empty();
        }
    }

    @Override
    public boolean deleteParticipants(long groupForeignId) {
        return mDbOperator.deleteAllParticipants(groupForeignId);
    }

    @Override
    public void insertParticipant(Participant participant) {
        mDbOperator.insertParticipant(participant);
    }

    @Override
    public Observable<List<Participant>> getAllParticipants(final long groupForeignId) {
        return Observable.defer(new Func0<Observable<List<Participant>>>() {
            @Override
            public Observable<List<Participant>> call() {
                return Observable.just(mDbOperator.getParticipants(groupForeignId));
            }
        });
    }

    /**
     * Builds a type 0 event carrying the item's position, its group id and a freshly queried list
     * of that group's items.
     */
    private ShoppingListChange getShoppingListChange(final ShoppingListItem dbItem, final boolean isQuiet) {
        return new ShoppingListChange.Builder()
                .setType(0)
                .setPosition(dbItem.getPosition())
                .setGroupId(dbItem.getGroupId())
                .setListItems(mDbOperator.getAllShoppingListItemsForGroup(dbItem.getGroupId()))
                .setQuiet(isQuiet)
                .build();
    }

    /**
     * The group's list is read at subscription time, so it reflects writes made before
     * subscribing.
     */
    private Observable<List<ShoppingListItem>> emitAllShoppingListForGroup(final long groupId) {
        return Observable.defer(new Func0<Observable<List<ShoppingListItem>>>() {
            @Override
            public Observable<List<ShoppingListItem>> call() {
                return Observable.just(mDbOperator.getAllShoppingListItemsForGroup(groupId));
            }
        });
    }

    /**
     * Keeps the groups whose owner id equals the given id, also matching when both are null, so
     * with no stored user only groups without an owner are kept.
     */
    private static class FilterByUser implements Func1<List<ShoppingListGroup>, List<ShoppingListGroup>> {

        String authenticatedUserId = null;

        FilterByUser(String cognitoId) {
            this.authenticatedUserId = cognitoId;
        }

        @Override
        public List<ShoppingListGroup> call(List<ShoppingListGroup> shoppingListGroups) {
            List<ShoppingListGroup> filtered = new ArrayList<>(shoppingListGroups.size());
            for (ShoppingListGroup group : shoppingListGroups) {
                String cognitoId = group.getAuthenticatedCognitoId();
                // Reference equality here covers the case where both ids are null; equal but
                // distinct strings are matched by the equals branch below.
                if (authenticatedUserId == cognitoId) {
                    filtered.add(group);
                } else if (authenticatedUserId != null && authenticatedUserId.equals(cognitoId)){
                    filtered.add(group);
                }
            }
            return filtered;
        }
    }

    /**
     * Passes a change only when its group id equals the one given at construction; used by
     * getShoppingListChangeObservable.
     */
    private static class ShoppingListChangeGroupIdFilter implements Func1<ShoppingListChange, Boolean> {

        private final long mGroupId;

        private ShoppingListChangeGroupIdFilter(long groupId) {
            this.mGroupId = groupId;
        }

        @Override
        public Boolean call(ShoppingListChange shoppingListChange) {
            // Reads the change's mGroupId field directly rather than through a getter.
            return shoppingListChange.mGroupId == mGroupId;
        }

    }
}
