/*
 * Implements the item list's business rules over a ShoppingListManager, a SearchRepository and a
 * SettingsStorage key-value store. Most list operations return RxJava 1 Observables that chain
 * manager calls with flatMap, for example reading the list, moving an item and then checking or
 * unchecking it. Deletions are recorded in a shared undo buffer, lastDeletedItemList, so that
 * undoLastDelete can reinsert them. First-experience, login opt-out and group-name values are read
 * from and written to fixed settings keys.
 */
package com.taltatia.shoppinglist.item_list;

import com.taltatia.common.search.BrochureGroupSearchResult;
import com.taltatia.common.search.SearchRepository;
import com.taltatia.common.search.SearchResult;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListChange;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ItemListInteractorImpl implements ItemListInteractor {

    private ShoppingListManager mShoppingListManager;

    private final GenericExceptionLogger mGenericExceptionLogger;

    private SearchRepository mSearchRepository;

    private SettingsStorage settingsStorage;

    /**
     * Undo buffer for the most recent delete operation. deleteItem and deleteAllCheckedItems clear
     * and refill it, and undoLastDelete empties it once it has restored the items.
     */
    private List<ShoppingListItem> lastDeletedItemList;

    private static final String LOGIN_OPT_OUT = "login_optOut";

    public ItemListInteractorImpl(
            final ShoppingListManager shoppingListManager,
            GenericExceptionLogger exceptionLogger,
            SearchRepository searchRepository,
            SettingsStorage settingsStorage) {

        mShoppingListManager = shoppingListManager;
        mGenericExceptionLogger = exceptionLogger;
        mSearchRepository = searchRepository;
        this.settingsStorage = settingsStorage;
        lastDeletedItemList = new ArrayList<>();
    }

    /**
     * Starts a separate cleanup of expired clippings and then returns the current group's list.
     * The list observable is not chained to the cleanup, so nothing waits for the cleanup to
     * finish.
     */
    @Override
    public Observable<List<ShoppingListItem>> loadShoppingList() {

        // Expired clippings are removed in the background; failures are only logged.
        Observable
                .defer(new Func0<Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call() {
                        return Observable.just(mShoppingListManager.deleteExpiredClippings());
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mGenericExceptionLogger.logException(throwable, "Failed cleaning up expired clippings!");
                    }
                })
                .onErrorResumeNext(Observable.<Integer>empty())
                .subscribe();

        return mShoppingListManager.getAllShoppingListItemsForId(getCurrentGroupId());
    }

    @Override
    public Observable<ShoppingListChange> getShoppingListChangeObservable() {
        return mShoppingListManager.getShoppingListChangeObservable(getCurrentGroupId());
    }
    /**
     * Reads the item's own group rather than the current group, moves the item to the last index
     * and then checks it. With five items, the item moves to position 4.
     */
    @Override
    public Observable<List<ShoppingListItem>> checkAndMoveItem(final ShoppingListItem item) {

        return mShoppingListManager
                .getAllShoppingListItemsForId(item.getGroupId())
                .flatMap(new Func1<List<ShoppingListItem>, Observable<List<ShoppingListItem>>>() {
                    @Override
                    public Observable<List<ShoppingListItem>> call(List<ShoppingListItem> itemList) {

                        int lastPositionInList = itemList.size() - 1;
                        return mShoppingListManager.moveItem(item, lastPositionInList);
                    }
                })
                .flatMap(new Func1<List<ShoppingListItem>, Observable<List<ShoppingListItem>>>() {
                    @Override
                    public Observable<List<ShoppingListItem>> call(List<ShoppingListItem> itemList) {

                        // The item is found in the reordered list with indexOf, which uses equals,
                        // so the instance that is checked is the one from the manager's list.
                        return mShoppingListManager.checkItem(itemList.get(itemList.indexOf(item)));
                    }
                });
    }

    /**
     * Moves the item to just after the last unchecked item and then unchecks it. If the last
     * unchecked item is at 2, the item goes to 3.
     */
    @Override
    public Observable<List<ShoppingListItem>> uncheckAndMoveItem(final ShoppingListItem item) {

        return mShoppingListManager
                .getLastNonCheckedItemPosition(item)
                .flatMap(new Func1<Integer, Observable<List<ShoppingListItem>>>() {
                    @Override
                    public Observable<List<ShoppingListItem>> call(Integer lastNonCheckedItem) {

                        return mShoppingListManager.moveItem(item, lastNonCheckedItem + 1);
                    }
                })
                .flatMap(new Func1<List<ShoppingListItem>, Observable<List<ShoppingListItem>>>() {
                    @Override
                    public Observable<List<ShoppingListItem>> call(List<ShoppingListItem> itemList) {

                        return mShoppingListManager.uncheckItem(itemList.get(itemList.indexOf(item)));
                    }
                });
    }

    /**
     * Moves the item to the position returned by getLastNonCheckedItemPosition itself, with no +1,
     * unlike uncheckAndMoveItem.
     */
    @Override
    public Observable<List<ShoppingListItem>> moveToFirstCheckedItem(final ShoppingListItem item) {

        return mShoppingListManager
                .getLastNonCheckedItemPosition(item)
                .flatMap(new Func1<Integer, Observable<List<ShoppingListItem>>>() {
                    @Override
                    public Observable<List<ShoppingListItem>> call(Integer lastNonCheckedItemPosition) {
                        return mShoppingListManager.moveItem(item, lastNonCheckedItemPosition);
                    }
                });
    }

    /**
     * Changes the caller's item object in place when it is dropped next to an item of another
     * category. updateAndMoveItem then stores that category together with the new position.
     */
    @Override
    public Observable<List<ShoppingListItem>> moveItem(ShoppingListItem item, int endPosition, long endItemCategoryId) {

        if (item.getCategoryId() != endItemCategoryId) {
            item.setCategoryId(endItemCategoryId);
        }

        return mShoppingListManager.updateAndMoveItem(item, endPosition);
    }

    /**
     * Clearing the buffer first means undo restores only this single item, not earlier deletes.
     */
    @Override
    public void deleteItem(ShoppingListItem item) {

        lastDeletedItemList.clear();

        addLastItemToUndoListAndDelete(item);
    }

    /**
     * Reinserts the items in the order they were deleted, each at the position it held when
     * deleted. The buffer is then emptied, so a second undo does nothing.
     */
    @Override
    public void undoLastDelete() {
        if (lastDeletedItemList.size() != 0) {
            for (ShoppingListItem item : lastDeletedItemList) {
                mShoppingListManager.insertItemAtPosition(item, item.getPosition());
            }
            lastDeletedItemList.clear();
        }
    }

    /**
     * Searches using the item title as a tag and emits each brochure group as its own emission.
     */
    @Override
    public Observable<BrochureGroupSearchResult> getDealsForItem(ShoppingListItem item) {
        return mSearchRepository
                .searchByTag(item.getTitle())
                .flatMap(new Func1<SearchResult, Observable<List<BrochureGroupSearchResult>>>() {
                    @Override
                    public Observable<List<BrochureGroupSearchResult>> call(SearchResult searchReloadedResult) {
                        return Observable.just(searchReloadedResult.getBrochureGroups());
                    }
                })
                .flatMap(new Func1<List<BrochureGroupSearchResult>, Observable<BrochureGroupSearchResult>>() {
                    @Override
                    public Observable<BrochureGroupSearchResult> call(List<BrochureGroupSearchResult> brochureGroupSearchResults) {
                        // When there are no groups, one result built from zero and null fields is
                        // emitted, so subscribers still receive exactly one item.
                        return brochureGroupSearchResults.size() == 0 ?
                                Observable.just(new BrochureGroupSearchResult(0, 0L, null,
                                        null, null, 0)
                                ) : Observable.from(brochureGroupSearchResults);
                    }
                });
    }

    @Override
    public Observable<List<Category>> getCategoryList() {
        return mShoppingListManager.getAllCategoriesFromSubject();
    }

    @Override
    public void setFirstExperienceShown() {
        settingsStorage.saveBooleanValue("hasShownFirstExperience", true);
    }

    @Override
    public boolean hasShownFirstExperience() {
        return settingsStorage.readBooleanValue("hasShownFirstExperience");
    }

    /**
     * Flattens the current group's list into single items, keeps only the checked ones and runs
     * uncheckAndMoveItem on each. A list is emitted for each item that is unchecked.
     */
    @Override
    public Observable<List<ShoppingListItem>> uncheckAllCheckedItems() {
        return mShoppingListManager
                .getAllShoppingListItemsForId(getCurrentGroupId())
                .flatMap(new ListOfShoppingListItemsToObservableOfShoppingList())
                .filter(new FilterByChecked())
                .flatMap(new Func1<ShoppingListItem, Observable<List<ShoppingListItem>>>() {
                    @Override
                    public Observable<List<ShoppingListItem>> call(ShoppingListItem item) {
                        return uncheckAndMoveItem(item);
                    }
                });
    }

    /**
     * Deletes every checked item in the current group, one at a time, and emits the reloaded list
     * after each delete. The whole batch goes into the undo buffer.
     */
    @Override
    public Observable<List<ShoppingListItem>> deleteAllCheckedItems() {
        return mShoppingListManager
                .getAllShoppingListItemsForId(getCurrentGroupId())
                .flatMap(new ListOfShoppingListItemsToObservableOfShoppingList())
                .filter(new FilterByChecked())
                .flatMap(new Func1<ShoppingListItem, Observable<List<ShoppingListItem>>>() {
                    @Override
                    public Observable<List<ShoppingListItem>> call(ShoppingListItem item) {
                        // The delete runs synchronously inside flatMap, so the list read on the
                        // next line already reflects it.
                        addLastItemToUndoListAndDelete(item);
                        return mShoppingListManager.getAllShoppingListItemsForId(getCurrentGroupId());
                    }
                })
                .doOnSubscribe(new clearDeletedItemListAction());
    }

    @Override
    public Observable<Long> getCurrentActiveGroupObservable() {
        return mShoppingListManager.getCurrentActiveGroupObservable();
    }

    @Override
    public long getCurrentGroupId() {
        return mShoppingListManager.getCurrentOrDefaultGroupId();
    }

    @Override
    public void updateGroupDealsCount(int count) {
        mShoppingListManager.updateGroupDealsCount(getCurrentGroupId(), count);
    }

    @Override
    public String getGroupName() {
        return settingsStorage.readStringValue("pref_currentShoppingListTitle");
    }

    @Override
    public void markLoginOptout() {
        settingsStorage.saveBooleanValue(LOGIN_OPT_OUT, true);
    }

    @Override
    public boolean isLoginSkipped() {
        return settingsStorage.readBooleanValue(LOGIN_OPT_OUT);
    }

    /**
     * Counts the user as logged in whenever any value is stored under the authentication id key,
     * including an empty string.
     */
    @Override
    public boolean isUserLoggedIn() {
        return settingsStorage.readStringValue("key_AuthenticatedCognitoId") != null;
    }

    /**
     * Shared by both delete paths. The item is buffered before the manager deletes it, so its
     * position is still the one it held in the list.
     */
    private void addLastItemToUndoListAndDelete(ShoppingListItem item) {
        lastDeletedItemList.add(item);
        mShoppingListManager.deleteItem(item);
    }

    /**
     * An inner class rather than a static one, because it clears the enclosing instance's undo
     * buffer.
     */
    private class clearDeletedItemListAction implements Action0 {
        @Override
        public void call() {
            lastDeletedItemList.clear();
        }
    }


    private static class FilterByChecked implements Func1<ShoppingListItem, Boolean> {
        @Override
        public Boolean call(ShoppingListItem item) {
            return item.isChecked();
        }
    }

    /**
     * Turns one emitted list into one emission for each item, so filter can test items one by one.
     */
    private static class ListOfShoppingListItemsToObservableOfShoppingList
            implements Func1<List<ShoppingListItem>, Observable<ShoppingListItem>> {
        @Override
        public Observable<ShoppingListItem> call(List<ShoppingListItem> items) {
            return Observable.from(items);
        }
    }
}
