/*
 * Presents and keeps in sync a shopping list screen by wiring interactor observables to an
 * ItemListView and sending a tracking event for most user actions and load results. onCreate must
 * run first to create the subscription composite, and setView must be called before any method
 * that touches the view; onResume then starts list loading, change, category and group streams,
 * and onPause cancels them all. Inner observers turn each list emission into view calls such as
 * moves, footers and deals badges. Per-item deals counts are kept in a map keyed by item id and
 * summed into one group total whenever it changes.
 */
package com.taltatia.shoppinglist.item_list;

import android.text.TextUtils;

import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.search.BrochureGroupSearchResult;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListChange;
import com.taltatia.shoppinglist.tracking.events.CategoryLoaded;
import com.taltatia.shoppinglist.tracking.events.LoginSkip;
import com.taltatia.shoppinglist.tracking.events.SLFirstItemAdded;
import com.taltatia.shoppinglist.tracking.events.SLVoiceInputPressed;
import com.taltatia.shoppinglist.tracking.events.ShoppingListAllUnchecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListDealsCount;
import com.taltatia.shoppinglist.tracking.events.ShoppingListDeleteAllChecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemAdded;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemCategoryChanged;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemChecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemDeleted;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemUnchecked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListLoaded;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Every subscription the presenter starts in onResume or in its observers goes into
 * mSubscriptionList, so one clear in onPause stops them together.
 */
public class ItemListPresenterImpl implements ItemListPresenter {

    /**
     * Created in onCreate; stays null until then, so onResume or checkItem before onCreate would
     * fail on it.
     */
    private CompositeSubscription mSubscriptionList;
    private ItemListView mView;
    /**
     * Kept apart from the composite's other entries so loadShoppingList can remove and replace
     * just this stream.
     */
    private Subscription listLoadSubscription;
    /**
     * Same role as listLoadSubscription, for the change stream replaced in
     * subscribeChangeObserver.
     */
    private Subscription shoppingListItemSubscription;
    private ItemListInteractor itemListInteractor;
    private TrackingEventNotifier mTrackingEventNotifier;
    /**
     * Deals count per item id; updateItemDealsCount sums all values into the group total, so a
     * stale entry would inflate it.
     */
    private Map<Long, Integer> itemDealsCount = new HashMap<>();

    /**
     * Checked before each bulk delete or uncheck so a second tap is ignored while the first
     * operation is still subscribed.
     */
    private Subscription deleteAllCheckedItemsSubscription;
    private Subscription uncheckAllSubscription;

    ItemListPresenterImpl(ItemListInteractor itemListInteractor, TrackingEventNotifier trackingEventNotifier) {
        this.itemListInteractor = itemListInteractor;
        this.mTrackingEventNotifier = trackingEventNotifier;
    }

    @Override
    public void onCreate() {
        mSubscriptionList = new CompositeSubscription();
    }

    /**
     * The given scheduler runs the interactor work, and every result is observed on the Android
     * main thread before touching the view.
     */
    @Override
    public void onResume(Scheduler scheduler) {
        // Starts a fresh deals map because deals lookups are restarted for every loaded item
        // below.
        itemDealsCount = new HashMap<>();
        loadShoppingList(scheduler);

        subscribeChangeObserver(scheduler);

        Subscription categoriesSubscription = itemListInteractor.getCategoryList()
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoryObserver());
        mSubscriptionList.add(categoriesSubscription);

        Subscription groupChangeSubscription = itemListInteractor.getCurrentActiveGroupObservable()
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupChangeObserver());
        mSubscriptionList.add(groupChangeSubscription);

        // Shows the current group image right away instead of waiting for the group observable to
        // emit.
        mView.changeGroupImage(itemListInteractor.getCurrentGroupId());
    }

    @Override
    public void onPause() {
        // clear unsubscribes every entry but leaves the composite usable, so the next onResume can
        // add to it again.
        mSubscriptionList.clear();
    }

    @Override
    public void checkItem(ShoppingListItem item) {
        // The flag is set on the item before the interactor moves it, so the move is based on the
        // new checked state.
        item.setIsChecked(true);
        // Captured before the move so the view can animate from the old index to the index found
        // in the returned list.
        int previousPosition = item.getPosition();

        Subscription checkSubscription = itemListInteractor.checkAndMoveItem(item)
                .subscribe(new CheckObserver(item, previousPosition));
        mSubscriptionList.add(checkSubscription);

        mTrackingEventNotifier.notifyEvent(new ShoppingListItemChecked(item));
    }

    @Override
    public void uncheckItem(ShoppingListItem item) {
        item.setIsChecked(false);
        int previousPosition = item.getPosition();

        Subscription uncheckSubscription = itemListInteractor.uncheckAndMoveItem(item)
                .subscribe(new CheckObserver(item, previousPosition));
        mSubscriptionList.add(uncheckSubscription);

        mTrackingEventNotifier.notifyEvent(new ShoppingListItemUnchecked(item));
    }

    /**
     * Returns true only when a move request was sent; false when either position has no item or
     * one item is checked and the other is not.
     */
    @Override
    public boolean moveItem(int startPosition, int endPosition) {
        boolean moved = false;

        ShoppingListItem movingItem = mView.getItem(startPosition);
        ShoppingListItem targetItem = mView.getItem(endPosition);

        //only allow same state dragging
        if (movingItem != null && targetItem != null
                && movingItem.isChecked() == targetItem.isChecked()) {

            long targetCategoryId;
            // Checked items keep their own category; an unchecked item takes the target's
            // category, so dragging an item from category 5 onto one in category 7 moves it into
            // 7.
            if (movingItem.isChecked()) {
                targetCategoryId = movingItem.getCategoryId();
            } else {
                targetCategoryId = targetItem.getCategoryId();
                // Sent for every unchecked drag, even when both items share a category.
                mTrackingEventNotifier.notifyEvent(
                        new ShoppingListItemCategoryChanged(movingItem, movingItem.getCategoryId(), targetItem.getCategoryId()));
            }

            // The moving item is placed at the target item's current position.
            itemListInteractor.moveItem(movingItem, targetItem.getPosition(), targetCategoryId)
                    .subscribe(new MoveObserver(movingItem));
            moved = true;
        }

        return moved;
    }

    @Override
    public void deleteItem(ShoppingListItem item) {
        itemListInteractor.deleteItem(item);
        mTrackingEventNotifier.notifyEvent(new ShoppingListItemDeleted(item));

        // update item deals count
        itemDealsCount.remove(item.getId());
        // Recomputes the group total without the deleted item, e.g. counts {1:3, 2:5} become {1:3}
        // and the total drops from 8 to 3.
        updateItemDealsCount();
    }

    @Override
    public void undoLastDelete() {
        itemListInteractor.undoLastDelete();
    }

    @Override
    public void onSelectItem(ShoppingListItem item) {
        // Taps in edit mode are ignored so they do not open details.
        if (!mView.isInEditMode()) {
            mView.openItemDetails(item);
            mView.cancelFirstExperienceIfRunning();
        }
    }

    @Override
    public void setView(ItemListView mainView) {
        this.mView = mainView;
    }

    @Override
    public void setFirstExperienceShown() {
        itemListInteractor.setFirstExperienceShown();
        mView.hideLoginControlsFooter();
    }

    @Override
    public void deleteAllCheckedItems() {
        // A new bulk delete starts only if none ran yet or the previous one has finished or been
        // cleared by onPause.
        if (deleteAllCheckedItemsSubscription == null || deleteAllCheckedItemsSubscription.isUnsubscribed()) {
            deleteAllCheckedItemsSubscription = itemListInteractor.deleteAllCheckedItems().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ShoppingListItem>>() {

                        // Holds the last list emitted; its size and the number of emissions are
                        // reported on completion.
                        private List<ShoppingListItem> itemList = new ArrayList<>();
                        private int deletedCount = 0;

                        @Override
                        public void onCompleted() {
                            Timber.d("delete all onComplete! #ofElementsDeleted:%d", deletedCount);
                            mView.hideDeleteAllCheckedFooter();
                            mTrackingEventNotifier.notifyEvent(new ShoppingListDeleteAllChecked(itemList.size(), deletedCount));
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "delete on uncheckAllCheckedItems");
                        }

                        @Override
                        public void onNext(List<ShoppingListItem> itemList) {
                            Timber.d("delete all onNext!");
                            deletedCount++;
                            this.itemList = itemList;
                        }
                    });
            mSubscriptionList.add(deleteAllCheckedItemsSubscription);
        }
    }

    @Override
    public void uncheckAllCheckedItems() {
        // Same guard as the bulk delete, so repeated taps do not start parallel uncheck runs.
        if (uncheckAllSubscription == null || uncheckAllSubscription.isUnsubscribed()) {
            uncheckAllSubscription = itemListInteractor.uncheckAllCheckedItems().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ShoppingListItem>>() {

                        private List<ShoppingListItem> itemList;
                        private int uncheckedCount = 0;

                        @Override
                        public void onCompleted() {
                            Timber.d("uncheck all onComplete!");
                            // Shows the last list emitted during the run as the new list content.
                            mView.setListItems(itemList);
                            mView.hideDeleteAllCheckedFooter();
                            mView.showUncheckedAllToast();
                            mTrackingEventNotifier.notifyEvent(new ShoppingListAllUnchecked(itemList.size(), uncheckedCount));
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "error on uncheckAllCheckedItems");
                        }

                        @Override
                        public void onNext(List<ShoppingListItem> itemList) {
                            Timber.d("uncheck all onNext!");
                            uncheckedCount++;
                            this.itemList = itemList;
                        }
                    });
            mSubscriptionList.add(uncheckAllSubscription);
        }
    }

    @Override
    public void setLoginOptout() {
        itemListInteractor.markLoginOptout();
    }

    /**
     * Tracks the skip, stores the opt-out, then hides the footer.
     */
    @Override
    public void skipLogin() {
        mTrackingEventNotifier.notifyEvent(new LoginSkip());
        setLoginOptout();
        mView.hideLoginControlsFooter();
    }

    @Override
    public void showFirstExperienceViewsIfNeeded(int listSize) {
        // check whether first experience is needed
        if (listSize == 1 && !itemListInteractor.hasShownFirstExperience()) {
            mView.showFirstExperienceViews();
            mView.hideLoginControlsFooter();
        }
    }

    @Override
    public void showLoginControlsFooterIfNeeded() {
        // The login footer appears only after the first-experience hints were shown, and only for
        // users who neither skipped login nor are logged in.
        if (itemListInteractor.hasShownFirstExperience()
                && !itemListInteractor.isLoginSkipped()
                && !itemListInteractor.isUserLoggedIn()) {
            mView.showLoginControlsFooter();
        }
    }

    @Override
    public void quickAddFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            mView.showNonFocusedQuickAddBarHint();
        } else {
            mView.showFocusedQuickAddBarHint();
        }
    }

    @Override
    public void onVoiceInputSearch(String searchString) {
        // The voice press is tracked even when nothing was recognised; TextUtils.isEmpty also
        // treats null as empty, so neither reaches the view.
        mTrackingEventNotifier.notifyEvent(new SLVoiceInputPressed());

        if (!TextUtils.isEmpty(searchString)) {
            mView.setVoiceInputSearch(searchString);
        }
    }

    /**
     * Used when an item that is already on the list and unchecked is added again.
     */
    private void moveToFirstCheckedItem(final ShoppingListItem item) {
        final int previousPosition = item.getPosition();
        Subscription moveSubscription = itemListInteractor.moveToFirstCheckedItem(item).subscribe(new Observer<List<ShoppingListItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "error observing move to first checked item. ");
            }

            @Override
            public void onNext(List<ShoppingListItem> itemList) {
                // Target index is the item's index in the returned list, e.g. found at 3
                // gives 3. If the item is absent, indexOf gives -1.
                mView.onItemMoved(itemList, previousPosition, itemList.indexOf(item));
            }
        });
        mSubscriptionList.add(moveSubscription);
    }

    /**
     * Counts items whose checked flag is set, e.g. [checked, unchecked, checked] gives 2; an empty
     * list gives 0.
     */
    private int countCheckedItems(List<ShoppingListItem> listItems) {
        int count = 0;

        for (ShoppingListItem item: listItems) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Called again after a group change, so the old stream is removed first; removing it from the
     * composite also unsubscribes it, which keeps two observers from applying the same change
     * twice.
     */
    private void subscribeChangeObserver(Scheduler scheduler) {
        // Make sure that only one active subscription listens to item changed at a time
        mSubscriptionList.remove(shoppingListItemSubscription);

        shoppingListItemSubscription = itemListInteractor.getShoppingListChangeObservable()
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShoppingListChangedObserver(scheduler));
        mSubscriptionList.add(shoppingListItemSubscription);
    }

    /**
     * Removing the old load stream before re-subscribing keeps a reload from stacking a second
     * load observer.
     */
    private void loadShoppingList(Scheduler scheduler) {
        // Make sure that only one active subscription listens to shopping list load events
        mSubscriptionList.remove(listLoadSubscription);

        listLoadSubscription = itemListInteractor.loadShoppingList()
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShoppingListLoadObserver(scheduler));
        mSubscriptionList.add(listLoadSubscription);
    }

    /**
     * calculate combined deals count of all items and set new group deals count in navigation
     */
    private void updateItemDealsCount() {
        // Sums every stored per-item count, e.g. values 2, 0 and 4 give 6; an empty map gives 0.
        int count = 0;

        for (int dealsCount : itemDealsCount.values()) {
            count += dealsCount;
        }

        itemListInteractor.updateGroupDealsCount(count);
    }


// ----------------------------------------- INNER CLASSES -----------------------------------------

    private class CheckObserver implements Observer<List<ShoppingListItem>> {

        private ShoppingListItem mItem;
        private final int mPreviousPosition;

        CheckObserver(ShoppingListItem item, int previousPosition) {
            mItem = item;
            mPreviousPosition = previousPosition;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error observing check item. ");
        }

        @Override
        public void onNext(List<ShoppingListItem> itemList) {
            // The target index is where the item now sits in the returned list.
            mView.onItemCheckedAndMoved(itemList, mPreviousPosition, itemList.indexOf(mItem));

            int checkedCount = countCheckedItems(itemList);
            // With at least one checked item the footer shows that count, otherwise it is hidden.
            if (checkedCount > 0) {
                mView.showDeleteAllCheckedFooter(checkedCount);
            } else {
                mView.hideDeleteAllCheckedFooter();
            }

            // Asks the view to sync soon after every check state change.
            mView.callSyncSoon();
        }
    }


    /**
     * Forwards the list returned by a drag move to the view.
     */
    private class MoveObserver implements Observer<List<ShoppingListItem>> {

        private ShoppingListItem mItem;

        MoveObserver(ShoppingListItem item) {
            mItem = item;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error observing move item. ");

        }

        @Override
        public void onNext(List<ShoppingListItem> itemList) {
            mView.onItemMoved(itemList, mItem.getPosition(), itemList.indexOf(mItem));
        }
    }


    /**
     * Handles a full list load: places items, starts one deals lookup per item, and sets both
     * footers.
     */
    private class ShoppingListLoadObserver implements Observer<List<ShoppingListItem>> {

        private final Scheduler mScheduler;

        ShoppingListLoadObserver(Scheduler scheduler) {
            mScheduler = scheduler;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "Error observing shoppinglistload. ");
        }

        @Override
        public void onNext(List<ShoppingListItem> itemList) {
            // Each item is written back at the index given by its own position, so every position
            // must lie inside the list's bounds.
            for (ShoppingListItem item : itemList) {
                itemList.set(item.getPosition(), item);

                // Each lookup adds its result to itemDealsCount through DealsCountObserver,
                // building the group total item by item.
                Subscription dealsSubscription = itemListInteractor.getDealsForItem(item)
                        .subscribeOn(mScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DealsCountObserver(item));
                mSubscriptionList.add(dealsSubscription);
            }

            mView.setListItems(itemList);
            mTrackingEventNotifier.notifyEvent(new ShoppingListLoaded(itemList));

            int checkedCount = countCheckedItems(itemList);
            if (checkedCount > 0) {
                mView.showDeleteAllCheckedFooter(checkedCount);
            } else {
                mView.hideDeleteAllCheckedFooter();
            }

            // The login footer is hidden after a load; it is shown again only by
            // showLoginControlsFooterIfNeeded when an item is added.
            mView.hideLoginControlsFooter();
        }
    }

    /**
     * Routes each list change by its type code to the matching view update.
     */
    private class ShoppingListChangedObserver implements Observer<ShoppingListChange> {

        private final Scheduler mScheduler;

        ShoppingListChangedObserver(Scheduler scheduler) {
            mScheduler = scheduler;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error observing shoppinglist changed. ");
        }

        @Override
        public void onNext(ShoppingListChange shoppingListChange) {

            // change types: 0 = add, 1 = refresh, 2 = delete, 3 = update
            switch (shoppingListChange.mType) {
                case 0:
                    addShoppingListItem(shoppingListChange);
                    break;
                case 1:
                    refreshList(shoppingListChange);
                    break;
                case 2:
                    deleteShoppingListItem(shoppingListChange);
                    break;
                case 3:
                    updateShoppingListItem(shoppingListChange);
                    break;
            }

            // Changes marked quiet update the view without asking for a sync.
            if (!shoppingListChange.isQuiet()) {
                mView.callSyncSoon();
            }
        }

        private void deleteShoppingListItem(ShoppingListChange shoppingListChange) {
            mView.onItemDeleted(shoppingListChange.mListItems, shoppingListChange.mPosition, shoppingListChange.isQuiet());
            showOrHideCheckedFooter(shoppingListChange);
        }

        private void showOrHideCheckedFooter(ShoppingListChange shoppingListChange) {
            int checkedCount = countCheckedItems(shoppingListChange.mListItems);
            if (checkedCount > 0) {
                mView.showDeleteAllCheckedFooter(checkedCount);
            } else {
                mView.hideDeleteAllCheckedFooter();
            }
        }

        /**
         * Re-adding an existing checked item unchecks it, while an existing unchecked item is
         * moved to the first checked position; only a new item gets the add animation, footers and
         * a deals lookup.
         */
        private void addShoppingListItem(ShoppingListChange shoppingListChange) {
            ShoppingListItem item = shoppingListChange.getItem();
            // Read before branching so the tracking event names the group the item was added to.
            String shoppingListName = itemListInteractor.getGroupName();
            boolean itemExisted = mView.has(item);

            if (itemExisted) {
                if (item.isChecked()) {
                    uncheckItem(item);
                    mView.shoppingListItemChanged();
                } else {
                    moveToFirstCheckedItem(item);
                }
            } else {
                showFirstExperienceViewsIfNeeded(shoppingListChange.mListItems.size());
                mView.onItemAdded(shoppingListChange.mListItems, shoppingListChange.mPosition);
                showLoginControlsFooterIfNeeded();
                showOrHideCheckedFooter(shoppingListChange);

                Subscription dealsSubscription = itemListInteractor.getDealsForItem(item)
                        .subscribeOn(mScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DealsCountObserver(item));
                mSubscriptionList.add(dealsSubscription);
            }

            // Both events are sent for every add, whether the item is new or already existed.
            mTrackingEventNotifier.notifyEvent(new SLFirstItemAdded());
            mTrackingEventNotifier.notifyEvent(
                    new ShoppingListItemAdded(item, shoppingListName,
                            shoppingListChange.mListItems, itemExisted));
        }

        private void updateShoppingListItem(ShoppingListChange shoppingListChange) {
            mView.onItemDetailsUpdated(shoppingListChange.mPosition, shoppingListChange.mListItems);
        }

        private void refreshList(ShoppingListChange shoppingListChange) {
            mView.setListItems(shoppingListChange.mListItems);
        }

    }

    /**
     * Shows one item's deals count and feeds it into the group total.
     */
    private class DealsCountObserver implements Observer<BrochureGroupSearchResult> {

        private final ShoppingListItem mItem;

        DealsCountObserver(ShoppingListItem item) {
            mItem = item;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A missing location shows a no-location icon on the item; other errors are only
            // logged.
            if (e instanceof LocationNotSetException) {
                mView.setNoLocationIcon(mItem.getId(), mItem.getPosition());

                Timber.d(e, "no location set - show no location icon");
            } else {
                Timber.e(e, "error observing deals count. ");
            }

            // A zero result is tracked with a false flag so failed lookups are still counted.
            BrochureGroupSearchResult emptyResult = new BrochureGroupSearchResult(0, 0L, null, null, null, 0);
            mTrackingEventNotifier.notifyEvent(new ShoppingListDealsCount(emptyResult, false));
        }

        @Override
        public void onNext(BrochureGroupSearchResult result) {
            mView.setDealsCount(mItem.getId(), mItem.getPosition(), result.getCount());
            mTrackingEventNotifier.notifyEvent(new ShoppingListDealsCount(result, true));

            // Replaces any earlier count for the same item id, so repeated results for one item
            // are not added twice.
            itemDealsCount.put(mItem.getId(), result.getCount());

            updateItemDealsCount();
        }
    }


    // get list of categories
    private class CategoryObserver implements Observer<List<Category>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(List<Category> categories) {
            mView.setCategories(categories);
            mTrackingEventNotifier.notifyEvent(new CategoryLoaded(categories));
        }
    }

    /**
     * On each group id emitted, drops the old deals counts and reloads the list for the new group.
     */
    private class GroupChangeObserver implements Observer<Long> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Long groupId) {
            itemDealsCount.clear();
            // re-subscribe and reload list after group change
            subscribeChangeObserver(Schedulers.io());
            loadShoppingList(Schedulers.io());

            // show group icon
            mView.changeGroupImage(groupId);
        }
    }

}
