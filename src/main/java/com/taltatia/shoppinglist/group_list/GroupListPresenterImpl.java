/*
 * Drives the screen that lists shopping list groups. It builds GroupListViewModel rows from the
 * interactor's groups and each group's item count on an IO thread, then hands them to the
 * GroupListView on the Android main thread. It also moves the screen between the normal, editing
 * and new-added states. Adding, renaming and deleting a group each fetch or create the group
 * through the interactor, and an observer class then refreshes the view, sends tracking events and
 * asks the SyncInteractor to sync. onCreate must supply the view before any other call, onResume
 * starts loading and listening for sync results, and onPause cancels the subscriptions held in the
 * composite.
 */
package com.taltatia.shoppinglist.group_list;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.group_list.GroupListViewModel.State;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.sync.SyncInteractor;
import com.taltatia.shoppinglist.sync.SyncResult;
import com.taltatia.shoppinglist.tracking.events.NewGroupAdded;
import com.taltatia.shoppinglist.tracking.events.NewListCreated;
import com.taltatia.shoppinglist.tracking.events.ShoppingListGroupDeleted;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import static com.taltatia.shoppinglist.group_list.GroupListViewModel.STATE_EDITING;
import static com.taltatia.shoppinglist.group_list.GroupListViewModel.STATE_NEW_ADDED;
import static com.taltatia.shoppinglist.group_list.GroupListViewModel.STATE_NORMAL;

public class GroupListPresenterImpl implements GroupListPresenter {

    /**
     * Set only by onCreate, and dereferenced by nearly every other method, so onCreate must come
     * first.
     */
    private GroupListView groupView;

    /**
     * Holds the load, add, update, delete and sync-status subscriptions; clear() in onPause
     * unsubscribes them and keeps the composite usable for the next onResume.
     */
    private CompositeSubscription compositeSubscription;

    private GroupListInteractor interactor;

    /**
     * Row from the last add, later replaced by its renamed copy; trackNewListCreated reports it
     * and then nulls it, so each added list is reported once at most.
     */
    private GroupListViewModel newAddedItem;

    private TrackingEventNotifier eventNotifier;

    /**
     * Besides steering the back and click handling, this value is stamped on every row that
     * loadList builds.
     */
    private @State int currentState;

    private SyncInteractor syncInteractor;

    // The rows last handed to the view, which its adapter holds.
    private List<GroupListViewModel> rows;

    public GroupListPresenterImpl(GroupListInteractor interactor, TrackingEventNotifier eventNotifier,
                                  SyncInteractor syncInteractor) {
        this.interactor = interactor;
        this.eventNotifier = eventNotifier;
        compositeSubscription = new CompositeSubscription();
        this.syncInteractor = syncInteractor;
    }

    @Override
    public void onCreate(GroupListView view) {
        groupView = view;
    }

    @Override
    public void onResume() {
        // Each resume starts in normal state, so an editing session that was paused comes back as
        // a normal list.
        currentState = STATE_NORMAL;
        loadList();
        addSyncStatusSubscription();
    }

    @Override
    public void onPause() {
        // Ends new-added mode before the screen goes away, so the FAB returns and the created list
        // is tracked.
        if (currentState == STATE_NEW_ADDED) {
            backToNormalStateFromNewAdded();
        }
        compositeSubscription.clear();
        groupView.dismissSoftKeyboard();
    }

    @Override
    public void createNewShoppingListGroup(String defaultListNamePrefix) {
        // Set before the add finishes, so a back press or row click during the add already leads
        // back to normal.
        currentState = STATE_NEW_ADDED;
        groupView.hideFAB();
        Subscription shoppingListGroupAddSubscription = addNewShoppingListAndGetAllVMBack(defaultListNamePrefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewListObserver());
        compositeSubscription.add(shoppingListGroupAddSubscription);
    }

    @Override
    public void onItemClick(long id, String title) {
        if (currentState == STATE_NEW_ADDED) {
            backToNormalStateFromNewAdded();
        }
    }

    @Override
    public boolean handleBackPressed() {
        boolean shouldInterceptBackPress = false;
        // Only new-added state consumes the back press; false lets the caller handle it as usual.
        if (currentState == STATE_NEW_ADDED) {
            backToNormalStateFromNewAdded();
            shouldInterceptBackPress = true;
        }
        return shouldInterceptBackPress;
    }

    @Override
    public void updateItem(GroupListViewModel currentViewModel, String newTitle) {
        // The stored group is fetched first; UpdateObserver renames and saves it in onNext, then
        // settles state and sync in onCompleted.
        compositeSubscription.add(interactor.getGroup(currentViewModel.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateObserver(currentViewModel, newTitle)));

    }

    @Override
    public void onKeyboardDonePressed(int state) {
        // Only edit mode tells the view about an edited row, while the keyboard is dismissed in
        // every state.
        if (state == STATE_EDITING) {
            groupView.onItemEditedInEditMode();
        }
        groupView.dismissSoftKeyboard();
    }

    @Override
    public boolean toggleEditMode() {
        // Returns true when entering edit mode and false when leaving; both branches reload so
        // every row carries the new state.
        boolean shouldEnterEdit = true;
        groupView.dismissSoftKeyboard();
        if (currentState != STATE_EDITING) {
            currentState = STATE_EDITING;
            groupView.hideFAB();
            loadList();
        } else {
            currentState = STATE_NORMAL;
            groupView.showFAB();
            loadList();
            shouldEnterEdit = false;
        }
        return shouldEnterEdit;
    }

    @Override
    public void deleteItem(GroupListViewModel groupListViewModel) {
        groupView.dismissSoftKeyboard();
        compositeSubscription.add(interactor.getGroup(groupListViewModel.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteObserver(groupListViewModel)));
    }

    @Override
    public void performSync(boolean getFromSysoBeforeSync) {
        // Reads all groups first so SyncObserver can choose the sync path and then reload.
        interactor.getAllShoppingListGroups().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SyncObserver(getFromSysoBeforeSync));
    }

    /**
     * Rebuilds every row with the current state, stores them in rows and gives them to the view;
     * errors are only logged.
     */
    private void loadList() {
        Subscription shoppingListGroupLoadSubscription = getGroupListViewModelList(currentState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GroupListViewModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "groupListPresenter.onResume error");
                    }

                    @Override
                    public void onNext(List<GroupListViewModel> shoppingListGroups) {
                        // Kept so DeleteObserver can find a row's index in the list the view
                        // shows.
                        rows = shoppingListGroups;
                        groupView.setGroupList(shoppingListGroups);
                    }
                });
        compositeSubscription.add(shoppingListGroupLoadSubscription);
    }

    private void updateNewAddedItem(GroupListViewModel currentViewModel, String newTitle) {
        // Models are immutable, so a rename produces a copy in which only the title differs.
        newAddedItem = new GroupListViewModel(currentViewModel.id,
                currentViewModel.itemCount, newTitle,
                currentViewModel.position, currentViewModel.offersCount,
                currentViewModel.state);
    }

    /**
     * Shared by pause, back press, row click and a finished rename; the reload restamps the new
     * row from NEW_ADDED to NORMAL.
     */
    private void backToNormalStateFromNewAdded() {
        currentState = STATE_NORMAL;
        groupView.showFAB();
        trackNewListCreated();
        loadList();
    }

    private void trackNewListCreated() {
        // Null when nothing was added since the last report, so no event is sent then.
        if (newAddedItem != null) {
            eventNotifier.notifyEvent(new NewListCreated(newAddedItem.title));
            newAddedItem = null;
        }
    }

    /**
     * Each sync result stops the refresh spinner; only a success reloads the list, and any other
     * state value just stops the spinner.
     */
    private void addSyncStatusSubscription() {
        Subscription syncStatusSubscription = syncInteractor.getSyncResultObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SyncResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SyncResult syncResult) {
                        // 1: sync failed, 0: sync succeeded
                        if (syncResult.state == 1) {
                            groupView.showSyncFailToast();
                        } else if (syncResult.state == 0) {
                            loadList();
                        }
                        groupView.stopSwipeRefreshLayout();
                    }
                });
        compositeSubscription.add(syncStatusSubscription);
    }

    private Observable<List<GroupListViewModel>> getGroupListViewModelList(final @State int state) {
        // zip pairs the nth group with the nth emitted count, for example groups A and B with
        // counts 3 and 0 give rows (A,3) and (B,0); toList then emits them as one list.
        return Observable.zip(getShoppingListGroupFromList(), getItemCount(),
                new Func2<ShoppingListGroup, Integer, GroupListViewModel>() {
                    @Override
                    public GroupListViewModel call(ShoppingListGroup group, Integer itemCount) {
                        return new GroupListViewModel(group.getId(), itemCount, group.getTitle(),
                                group.getPosition(), group.getOffersCount(), state);
                    }
                }).toList();
    }

    private Observable<ShoppingListGroup> getShoppingListGroupFromList() {
        // Turns the single list of groups into one emission per group, in list order.
        return interactor.getAllShoppingListGroups()
                .flatMap(new Func1<List<ShoppingListGroup>, Observable<ShoppingListGroup>>() {
                    @Override
                    public Observable<ShoppingListGroup> call(List<ShoppingListGroup> shoppingListGroups) {
                        return Observable.from(shoppingListGroups);
                    }
                });
    }

    private Observable<Integer> getItemCount() {
        // Reads the groups again and merges the count stream of each group into one stream of
        // counts.
        return getShoppingListGroupFromList().flatMap(new Func1<ShoppingListGroup, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(ShoppingListGroup group) {
                return interactor.getItemsCountForGroupId(group.getId());
            }
        });
    }

    private Observable<GroupListViewModel> addNewShoppingList(String defaultNewListName) {
        return interactor.addNewGroup(defaultNewListName).flatMap(new Func1<ShoppingListGroup, Observable<GroupListViewModel>>() {
            @Override
            public Observable<GroupListViewModel> call(ShoppingListGroup group) {
                // A fresh group has zero items, and its row is stamped NEW_ADDED whatever the
                // current state is.
                GroupListViewModel groupListVM = new GroupListViewModel(group.getId(), 0, group.getTitle(),
                        group.getPosition(), group.getOffersCount(), STATE_NEW_ADDED);
                return Observable.just(groupListVM);
            }
        });
    }

    private Observable<List<GroupListViewModel>> addNewShoppingListAndGetAllVMBack(String defaultNewListNamePrefix) {
        // Puts the new row after the existing rows, so three rows become four with the new one
        // last, and remembers it in newAddedItem for tracking.
        return Observable.zip(getGroupListViewModelList(STATE_NORMAL), addNewShoppingList(defaultNewListNamePrefix),
                new Func2<List<GroupListViewModel>, GroupListViewModel, List<GroupListViewModel>>() {
                    @Override
                    public List<GroupListViewModel> call(List<GroupListViewModel> groupListViewModels, GroupListViewModel groupListViewModel) {
                        List<GroupListViewModel> compositeList = new ArrayList<>(groupListViewModels);
                        compositeList.add(groupListViewModel);
                        newAddedItem = groupListViewModel;
                        return compositeList;
                    }
                });
    }

    private class UpdateObserver implements Observer<ShoppingListGroup> {

        private final GroupListViewModel currentViewModel;
        private final String newTitle;

        private UpdateObserver(GroupListViewModel currentViewModel, String newTitle) {
            this.currentViewModel = currentViewModel;
            this.newTitle = newTitle;
        }

        @Override
        public void onCompleted() {
            // Checks the row's own state rather than currentState, so only a row created by an add
            // updates the tracked title.
            if (currentViewModel.state == STATE_NEW_ADDED) {
                updateNewAddedItem(currentViewModel, newTitle);
            }
            if (currentState == STATE_NEW_ADDED) {
                backToNormalStateFromNewAdded();
            }
            // Once the rename is saved, every group is pushed through instantSync.
            performSync(false);
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error when retrieving the item to be updated");
        }

        @Override
        public void onNext(ShoppingListGroup group) {
            // The fetched group is changed in place and saved in onNext, which runs before
            // onCompleted.
            group.setTitle(newTitle);
            interactor.updateGroup(group);
        }
    }

    private class DeleteObserver implements Observer<ShoppingListGroup> {

        private final GroupListViewModel deletedRow;

        private DeleteObserver(GroupListViewModel deletedRow) {
            this.deletedRow = deletedRow;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error when retrieving the item to be deleted");
        }

        @Override
        public void onNext(ShoppingListGroup group) {
            // A false result leaves the view untouched. The index is taken before removal, because
            // indexOf would give -1 afterwards, and remove matches through
            // GroupListViewModel.equals, so every field must match, state included.
            if (interactor.deleteGroup(group)) {
                int row = rows.indexOf(deletedRow);
                if (rows.remove(deletedRow)) {
                    groupView.notifyDeletedItem(row);
                }
                loadList();
                groupView.showItemDeletedToast();
                eventNotifier.notifyEvent(new ShoppingListGroupDeleted());
                // The sync store entry is removed using the deleted group's foreign id and token.
                syncInteractor.deleteFromSyncStoreAndSync(group.getForeignId(), group.getForeignToken());
            }
        }
    }

    private class NewListObserver implements Observer<List<GroupListViewModel>> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "groupListPresenter.createNewShoppingListGroup error");
        }

        @Override
        public void onNext(List<GroupListViewModel> shoppingListGroups) {
            // The view gets the whole list with the new row, and NewGroupAdded carries its size,
            // so three existing groups report 4.
            groupView.addGroup(shoppingListGroups);
            eventNotifier.notifyEvent(new NewGroupAdded(shoppingListGroups.size()));
        }
    }

    private class SyncObserver implements Observer<List<ShoppingListGroup>> {

        boolean getFromSysoBeforeSync;

        private SyncObserver(boolean getFromSysoBeforeSync) {
            this.getFromSysoBeforeSync = getFromSysoBeforeSync;
        }

        @Override
        public void onCompleted() {
            // Reloads after the group read completes, whichever sync path was chosen.
            loadList();
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error on observing all groups");
        }

        @Override
        public void onNext(List<ShoppingListGroup> shoppingListGroups) {
            // true asks for a pull from the sync store before syncing, and false syncs the current
            // groups at once as a set.
            if (getFromSysoBeforeSync) {
                syncInteractor.getFromSyncStoreAndSync();
            } else {
                syncInteractor.instantSync(new HashSet<>(shoppingListGroups));
            }
        }
    }
}
