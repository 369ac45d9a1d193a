/*
 * Decides which shopping-list screen the view shows and moves between screens by writing an
 * integer status into the view and reading it back on back presses, state restores and list-change
 * events. Suggestion data reaches the view through RxJava pipelines built on the main and search
 * interactors. Category-to-product maps are flattened into Suggestible lists, filtered against the
 * current list items and handed to observer fields on the main thread. Most subscriptions go into
 * one CompositeSubscription that onResume fills and onPause clears, and every lifecycle method
 * uses the view, so setView must run first. Sync requests, Branch invitations and list-creating
 * deep links are passed to the sync interactor or saved through the main interactor, and user
 * actions are reported to the tracking notifier.
 */
package com.taltatia.shoppinglist.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.deep_linking.DeeplinkDataParser;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListChange;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractor;
import com.taltatia.shoppinglist.sync.ShoppingListSyncDTO;
import com.taltatia.shoppinglist.sync.SyncInteractor;
import com.taltatia.shoppinglist.sync.SyncResult;
import com.taltatia.shoppinglist.tracking.events.AddHistoryScreen;
import com.taltatia.shoppinglist.tracking.events.AddManyScreen;
import com.taltatia.shoppinglist.tracking.events.AddSearchScreen;
import com.taltatia.shoppinglist.tracking.events.EditSuggestionsScreen;
import com.taltatia.shoppinglist.tracking.events.GroupListScreen;
import com.taltatia.shoppinglist.tracking.events.ItemListScreen;
import com.taltatia.shoppinglist.tracking.events.ItemSuggestionDeleted;
import com.taltatia.shoppinglist.tracking.events.NewGroupAdded;
import com.taltatia.shoppinglist.tracking.events.NewListCreated;
import com.taltatia.shoppinglist.tracking.events.OnboardingFinished;
import com.taltatia.shoppinglist.tracking.events.SLInviteAccepted;
import com.taltatia.shoppinglist.tracking.events.SLInviteRejected;
import com.taltatia.shoppinglist.tracking.events.SLListMemberButtonPressed;
import com.taltatia.shoppinglist.tracking.events.SelectCategoryScreen;
import com.taltatia.shoppinglist.tracking.events.ShareButtonPressed;
import com.taltatia.shoppinglist.tracking.events.ShoppingListAddItemScreenDismissTap;
import com.taltatia.shoppinglist.tracking.events.ShoppingListSuggestionSource;
import com.taltatia.shoppinglist.tracking.events.ShoppingListSystemSuggestionAdded;
import com.taltatia.shoppinglist.tracking.events.WelcomeScreen;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import static com.taltatia.shoppinglist.main.ShoppingListMainView.ADD_PRODUCT_FROM_SS;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.ADD_PRODUCT_FROM_US;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.CREATE_OWN_CATEGORY;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.DELETE_SUGGESTIONS;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.FIRST_EXPERIENCE_ADD_ITEMS;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.GROUP_LIST;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.ITEMS_LIST;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.ITEMS_LIST_EDIT_MODE;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.ITEM_DETAIL;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.ITEM_DETAIL_CHANGE_CATEGORY;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.NEW_CATEGORY_FROM_SS;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.NEW_CATEGORY_FROM_US;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.PARTICIPANT_LIST;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.SEARCH_VIEW_FROM_SYSTEM_SUGGESTIONS;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.SEARCH_VIEW_FROM_USER_SUGGESTIONS;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.SYSTEM_SUGGESTIONS;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.USER_SUGGESTIONS;
import static com.taltatia.shoppinglist.main.ShoppingListMainView.WELCOME;

/**
 * The {@link ShoppingListMainPresenter} implementation responsible to decide which view should be shown to user
 */
public class ShoppingListMainPresenterImpl implements ShoppingListMainPresenter {
    /**
     * Only deep links whose authority equals this value are handled; handleDeeplinkData ignores
     * any other authority.
     */
    private static final String CREATE_LIST = "createlist";
    /**
     * Passed to scrollToPosition each time the system suggestions screen is shown, so that list
     * opens at this position rather than wherever it was last scrolled.
     */
    private static final int INITIAL_POSITION = 1;
    private TrackingEventNotifier trackingEventNotifier;
    private ShoppingListMainInteractor shoppingListMainInteractor;
    private ShoppingListMainSearchInteractor shoppingListMainSearchInteractor;
    private SyncInteractor syncInteractor;
    private ShoppingListMainView shoppingListMainView;
    /**
     * Kept apart from the composite so subscribeShoppingListChange can remove exactly this
     * subscription before subscribing again for a new active group, leaving one list-change
     * subscription at a time.
     */
    private Subscription shoppingListChangeSubscription;
    /**
     * Holds most subscriptions. clear() in unsubscribeLocalObservables unsubscribes them but keeps
     * the composite usable, so later add calls from onResume or other actions still take effect.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * One observer instance is reused for every resubscription, so its routing logic applies
     * whichever group is active.
     */
    private Observer<ShoppingListChange> shoppingListChangeObserver = new ShoppingListChangedObserver();
    private ShoppingListQuickAddPresenter shoppingListQuickAddPresenter;
    /**
     * Held outside compositeSubscription; createOwnCategory replaces it, and backToPredefinedItems
     * and OwnCategoryObserver end it.
     */
    private Subscription categoriesBehaviorSubscription;
    /**
     * Set by OwnCategoryObserver when a created category is detected, read by
     * checkAndScrollToNewCategory after the next system suggestions arrive, then reset to null so
     * the scroll happens once.
     */
    private Category newCategory;
    /**
     * Counts items confirmed since the last suggestions screen was opened, quiet adds included;
     * reported and reset to zero in openWelcomeScreenOrItemsList.
     */
    private int itemAddedCount = 0;

    /**
     * Only stores dependencies; the view arrives later through setView, and no subscription starts
     * until onResume or restoreInstanceState.
     */
    public ShoppingListMainPresenterImpl(ShoppingListMainInteractor interactor,
                                         ShoppingListMainSearchInteractor shoppingListMainSearchInteractor,
                                         SyncInteractor syncInteractor,
                                         TrackingEventNotifier trackingEventNotifier) {
        shoppingListMainInteractor = interactor;
        this.shoppingListMainSearchInteractor = shoppingListMainSearchInteractor;
        this.syncInteractor = syncInteractor;
        this.trackingEventNotifier = trackingEventNotifier;
    }

    @Override
    public void showAppropriateScreen() {
        // The welcome check comes first, so a user who should see it does so whatever the list
        // count is.
        if (shoppingListMainInteractor.shouldShowWelcomeScreen()) {
            showWelcomeScreen();
        } else if (shoppingListMainInteractor.getShoppingListsCount() > 1) {
            openGroupList();
        } else {
            openTheOnlyList();
        }
    }

    @Override
    public void onDrawerCreated() {
        // Both this and onLocationChanged copy the interactor's current location into the drawer;
        // this one fills it when the drawer first exists.
        shoppingListMainView.setLocationInDrawer(shoppingListMainInteractor.getCurrentUserLocation());
    }

    @Override
    public void onLocationChanged() {
        shoppingListMainView.setLocationInDrawer(shoppingListMainInteractor.getCurrentUserLocation());
    }

    /**
     * When the back button is pressed, the action depends on the current status of the view.
     */
    @Override
    public void onBackPressed() {
        // Each status maps to the screen that leads to it. Statuses with no case, or no known
        // status, leave the press unhandled here.
        switch (shoppingListMainView.getStatus()) {
            case WELCOME:
                shoppingListMainView.finishWithEmptyResult();
                break;
            case ITEMS_LIST:
                openGroupList();
                break;
            case ITEM_DETAIL:
            case PARTICIPANT_LIST:
                // Item details and the participant list both sit above the items list, so the
                // items list is set up and then the top fragment is popped.
                openItemsList();
                shoppingListMainView.removeFragmentFromBackStack();
                break;
            case ITEM_DETAIL_CHANGE_CATEGORY:
                backToItemDetails();
                break;
            case ITEMS_LIST_EDIT_MODE:
                shoppingListMainView.toggleEditMode();
                break;
            case SEARCH_VIEW_FROM_USER_SUGGESTIONS:
                // Search opened from user suggestions returns to them, unless the first-experience
                // screen has not yet been shown, in which case that screen is shown instead.
                if (shoppingListMainInteractor.hasShownFirstExperience()) {
                    loadAndShowUserSuggestions();
                } else {
                    showFirstExperienceAddItemsScreen(false);
                }
                break;
            case SEARCH_VIEW_FROM_SYSTEM_SUGGESTIONS:
                // Before the first experience is shown, the back press goes to that screen;
                // otherwise control falls through into DELETE_SUGGESTIONS and returns to system
                // suggestions.
                if (!shoppingListMainInteractor.hasShownFirstExperience()) {
                    showFirstExperienceAddItemsScreen(false);
                    break;
                }
            case DELETE_SUGGESTIONS:
                loadAndShowSystemSuggestions();
                break;
            case USER_SUGGESTIONS:
            case SYSTEM_SUGGESTIONS:
            // Leaving any suggestions screen reports itemAddedCount and lands on either the
            // welcome screen or the items list.
            case FIRST_EXPERIENCE_ADD_ITEMS:
                openWelcomeScreenOrItemsList();
                break;
            case ADD_PRODUCT_FROM_SS:
            case ADD_PRODUCT_FROM_US:
                backToSearchResultItems();
                break;
            case NEW_CATEGORY_FROM_SS:
            case NEW_CATEGORY_FROM_US:
                backToAddProduct();
                break;
            case CREATE_OWN_CATEGORY:
                backToPredefinedItems();
                break;
            case GROUP_LIST:
                // The group fragment handles the press first; the activity finishes with an empty
                // result only when the fragment reports it did not.
                if (!shoppingListMainView.delegateBackPressToGroupFragment()) {
                    shoppingListMainView.finishWithEmptyResult();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuggestionSelected(Suggestible item) {
        // The source is tracked for every selection, including entries that only open the search
        // screen.
        trackingEventNotifier.notifyEvent(new ShoppingListSuggestionSource(item.getSource()));
        // Dispatches on the Suggestible type constant; each handled branch casts to Suggestion,
        // and any other type is tracked but otherwise ignored.
        if (item.getType() == Suggestible.PRODUCT) {
            Suggestion productSuggestion = (Suggestion) item;
            handleProductSelection(productSuggestion);
        } else if (item.getType() == Suggestible.INPUT_PRODUCT) {
            Suggestion searchSuggestion = (Suggestion) item;
            String suggestionName = searchSuggestion.getName();
            // A blank entered name adds nothing; otherwise the name goes in as an uncategorized
            // product.
            if (!TextUtils.isEmpty(suggestionName)) {
                addUncategorizedSuggestionInShoppingList(suggestionName);
            }
        } else if (item.getType() == Suggestible.ADD_AS) {
            Suggestion addAsItemSuggestion = (Suggestion) item;
            // A non-empty name opens the add-item screen prefilled with it, where a category is
            // picked.
            if (!TextUtils.isEmpty(addAsItemSuggestion.getName())) showAddItemScreen(addAsItemSuggestion.getName());
        } else if (item.getType() == Suggestible.OPEN_SEARCH_ITEM) {
            showSearchItems();
        }
    }

    @Override
    public void onResume() {
        shoppingListMainView.setShoppingListMenuItemSelected();
        // Subscriptions are added again on each resume because onPause cleared the composite.
        subscribeLocalObservables();
    }

    @Override
    public void onExpandSearchView() {
        // Expanding search shows the first-experience screen once; after that it opens system
        // suggestions.
        if (!shoppingListMainInteractor.hasShownFirstExperience()) {
            showFirstExperienceAddItemsScreen(true);
        } else {
            loadAndShowSystemSuggestions();
        }
    }

    @Override
    public void onPause() {
        unsubscribeLocalObservables();
        // Stops the composite subscriptions and drops first-experience listeners;
        // categoriesBehaviorSubscription is not in the composite and is unaffected.
        shoppingListMainView.clearFirstExperienceListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no saved state the starting screen is chosen here; with saved state no screen is
        // chosen by this method. The welcome animations start in both cases.
        if (savedInstanceState == null) {
            showAppropriateScreen();
        }

        shoppingListMainView.startFirstExperienceWelcomeAnimations();
    }

    @Override
    public void setView(ShoppingListMainView shoppingListMainMenu) {
        shoppingListMainView = shoppingListMainMenu;
    }

    @Override
    public void onShareListItemPressed() {
        trackingEventNotifier.notifyEvent(new ShareButtonPressed());
        // The list is turned into text on the io scheduler and the share intent is built on the
        // main thread in ShoppingListAsStringObserver.
        compositeSubscription.add(shoppingListMainInteractor.getShoppingListDumpedAsString()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShoppingListAsStringObserver()));
    }

    @Override
    public void addUncategorizedSuggestionInShoppingList(String productName) {
        // Example: "  milk " trims to "milk" and becomes "Milk". An input that is only whitespace
        // trims to length 0 and nothing is saved.
        String trimmed = productName.trim();
        if (trimmed.length() != 0) {
            // Upper-cases only the first character and keeps the rest as typed, so "bREAD" becomes
            // "BREAD" and "apple pie" becomes "Apple pie".
            String capitalized = trimmed.substring(0, 1).toUpperCase() + trimmed.substring(1);
            // Subscribed with no scheduler and no observer; the subscription is kept in the
            // composite so onPause can end it.
            compositeSubscription.add(shoppingListMainInteractor.saveProductAsUncategorized(capitalized).subscribe());
        }
    }

    @Override
    public void openItemDetails(ShoppingListItem item) {
        shoppingListMainView.openItemDetail(item);
        shoppingListMainView.setItemDetailsToolbar(item.getTitle());
        // Status is set after the detail fragment opens so a later back press returns to the items
        // list.
        shoppingListMainView.setStatus(ITEM_DETAIL);
    }

    @Override
    public void loadAndShowUserSuggestions() {
        shoppingListMainView.openSearch();
        // Status is set early; later callers such as showSearchItems and loadSuggestions read it
        // to know which suggestions screen is active.
        shoppingListMainView.setStatus(USER_SUGGESTIONS);
        shoppingListMainView.setPredefinedItemsToolbar();
        shoppingListMainView.showUserSuggestions();
        shoppingListMainView.removeSearchTextWatcher();
        trackingEventNotifier.notifyEvent(new AddHistoryScreen());
        // Opening this screen starts a fresh count of added items for the dismiss event.
        itemAddedCount = 0;
        loadUserSuggestions();
    }

    @Override
    public void loadAndShowSystemSuggestions() {
        shoppingListMainView.openSearch();
        // Unlike the user suggestions screen, this one also resets the scroll position and reloads
        // system suggestions before tracking.
        shoppingListMainView.scrollToPosition(INITIAL_POSITION);
        shoppingListMainView.setStatus(SYSTEM_SUGGESTIONS);
        shoppingListMainView.setPredefinedItemsToolbar();
        shoppingListMainView.showSystemSuggestions();
        shoppingListMainView.removeSearchTextWatcher();
        loadSystemSuggestions();
        trackingEventNotifier.notifyEvent(new AddManyScreen());
        itemAddedCount = 0;
    }

    @Override
    public void showSearchItems() {
        shoppingListMainView.showSearchItems();
        shoppingListMainView.setSearchItemsToolbar();
        shoppingListMainView.registerSearchTextWatcher();
        trackingEventNotifier.notifyEvent(new AddSearchScreen());
        // Remembers which suggestions screen the search came from so back presses, add-item
        // screens and new-category screens return to the same kind.
        if (shoppingListMainView.getStatus() == USER_SUGGESTIONS) {
            shoppingListMainView.setStatus(SEARCH_VIEW_FROM_USER_SUGGESTIONS);
        } else {
            shoppingListMainView.setStatus(SEARCH_VIEW_FROM_SYSTEM_SUGGESTIONS);
        }
    }

    @Override
    public void restoreInstanceState(int status, String key) {
        // The status is written first so the methods called below, and later back presses, read
        // the restored value; subscriptions are added here because a restore can happen without
        // onResume having added them.
        shoppingListMainView.setStatus(status);
        subscribeLocalObservables();
        // The meaning of key depends on status: an item title for item details, a search text for
        // search screens, a product name for add-item and new-category screens.
        switch (status) {
            case WELCOME:
                shoppingListMainView.setWelcomeScreenToolbar();
                break;
            case ITEMS_LIST:
                shoppingListMainView.setItemsListToolbar(shoppingListMainInteractor.getGroupName());
                break;
            case ITEM_DETAIL:
            case ITEM_DETAIL_CHANGE_CATEGORY:
                shoppingListMainView.setItemDetailsToolbar(key);
                break;
            case SEARCH_VIEW_FROM_USER_SUGGESTIONS:
            case SEARCH_VIEW_FROM_SYSTEM_SUGGESTIONS:
                showSearchItems();
                // A non-empty saved query is run again so the search results match the text shown.
                if (!TextUtils.isEmpty(key)) shoppingListMainView.restartSearch(key);
                break;
            case USER_SUGGESTIONS:
                // Calls the same method as a first open, so the list is reloaded and
                // itemAddedCount resets to zero.
                loadAndShowUserSuggestions();
                break;
            case SYSTEM_SUGGESTIONS:
                loadAndShowSystemSuggestions();
                break;
            case ADD_PRODUCT_FROM_SS:
            case ADD_PRODUCT_FROM_US:
            case NEW_CATEGORY_FROM_SS:
            case NEW_CATEGORY_FROM_US:
                shoppingListMainView.setAddItemToolbar(key);
                if (!TextUtils.isEmpty(key)) shoppingListMainView.restartSearch(key);
                break;
            case CREATE_OWN_CATEGORY:
                shoppingListMainView.setAddItemToolbar(key);
                break;
            case GROUP_LIST:
                shoppingListMainView.setGroupListToolbar();
                break;
            case FIRST_EXPERIENCE_ADD_ITEMS:
                // false is passed here, as for a back press; only onExpandSearchView passes true.
                shoppingListMainView.showFirstExperienceAddItemsScreen(false);
                shoppingListMainView.setPredefinedItemsToolbar();
                loadFirstExperienceAddItems();
                break;
            case DELETE_SUGGESTIONS:
                // Delete mode is set up without the full loadAndShowSystemSuggestions call, so the
                // status stays DELETE_SUGGESTIONS while the suggestions reload.
                setDeleteSuggestionsMode();
                loadSystemSuggestions();
                break;
            case PARTICIPANT_LIST:
                shoppingListMainView.setParticipantFragmentToolbar();
                break;
            default:
                break;
        }
    }

    /**
     * First we will check if product eligible to add in shopping list
     * if it is already in list we will show a toast
     */
    @Override
    public void createProductInSystemSuggestions(final Suggestion item) {
        // Reads the list items, creates the product, finds its category, then reloads the visible
        // suggestions and tracks the product and category names. No scheduler is applied, so each
        // step runs where the interactor's observables emit.
        compositeSubscription.add(shoppingListMainInteractor.
                getShoppingListItems()
                .flatMap(new Func1<List<ShoppingListItem>, Observable<Product>>() {
                    @Override
                    public Observable<Product> call(List<ShoppingListItem> shoppingListItems) {
                        // The toast only informs the user; the product is created whether or not
                        // it counts as eligible.
                        if (!eligibleForShoppingList(item, shoppingListItems)) {
                            shoppingListMainView.showItemAlreadyInShoppingListToast(item.getName());
                        }
                        return shoppingListMainInteractor.createProductInSystemSuggestions(item);
                    }
                })
                .flatMap(new Func1<Product, Observable<Category>>() {
                    @Override
                    public Observable<Category> call(Product product) {
                        return shoppingListMainInteractor.findCategoryForProduct(product);
                    }
                })
                .subscribe(new Action1<Category>() {
                    @Override
                    public void call(Category category) {
                        // Reloads only if the user or system suggestions screen is showing, as
                        // loadSuggestions checks the status.
                        loadSuggestions();
                        trackingEventNotifier.notifyEvent(new ShoppingListSystemSuggestionAdded(item.getName(), category.getName()));
                    }
                })
        );
    }

    /**
     * An item matches when its title equals the product name and its category id equals the
     * product's. The first match decides: unchecked gives false, checked gives true, and no match
     * gives true. Example: "Milk" in category 3 unchecked on the list returns false; once checked
     * it returns true.
     */
    private boolean eligibleForShoppingList(Suggestion product, List<ShoppingListItem> shoppingListItems) {
        boolean canAddPredefinedItem = true;
        for (ShoppingListItem shoppingListItem : shoppingListItems) {
            boolean nameMatches = product.getName().equals(shoppingListItem.getTitle());
            boolean categoryMatches = product.getCategoryId() == shoppingListItem.getCategoryId();
            if (nameMatches && categoryMatches) {
                canAddPredefinedItem = false;
                if (shoppingListItem.isChecked()) {
                    canAddPredefinedItem = true;
                }
                break;
            }
        }
        return canAddPredefinedItem;
    }

    @Override
    public void createOwnCategory() {
        // Status, toolbar and view are set before the subscription so the category screen is in
        // place when the first categories emission arrives.
        shoppingListMainView.setStatus(CREATE_OWN_CATEGORY);
        shoppingListMainView.setOwnCategoryToolbar();
        shoppingListMainView.showNewCategoryView();
        // Kept outside compositeSubscription, so it outlives onPause; OwnCategoryObserver ends it
        // after its second emission, and leaving this screen or opening it again ends it too.
        if (categoriesBehaviorSubscription != null) {
            categoriesBehaviorSubscription.unsubscribe();
        }
        // The first emission becomes the baseline; the next emission is compared with it to find
        // the category the user created.
        categoriesBehaviorSubscription = shoppingListMainInteractor.getCategoriesObservable()
                .subscribe(new OwnCategoryObserver());
    }

    @Override
    public void openNewCategoryFragment(String newCategoryName) {
        // 12 when coming from search status 5 or add-item status 10, otherwise 11.
        int currentStatus = shoppingListMainView.getStatus();
        int status = currentStatus == SEARCH_VIEW_FROM_USER_SUGGESTIONS || currentStatus == ADD_PRODUCT_FROM_US
                ? NEW_CATEGORY_FROM_US : NEW_CATEGORY_FROM_SS;
        // The chosen status makes backToAddProduct return to the add-item screen of the same
        // source.
        shoppingListMainView.setStatus(status);
        shoppingListMainView.openNewCategoryFragment(newCategoryName);
    }

    @Override
    public void onGroupItemClick(long groupId, String groupTitle) {
        // Saving the chosen group first lets openItemsList read its name for the toolbar.
        shoppingListMainInteractor.saveCurrentGroupItem(groupId, groupTitle);
        // The group list fragment is popped before the items list is shown.
        shoppingListMainView.removeFragmentFromBackStack();
        openItemsList();
    }

    @Override
    public void requestInstantSync() {
        // All groups are loaded on the io scheduler and passed as a set to instantSync on the main
        // thread; an error ends the request silently.
        compositeSubscription.add(shoppingListMainInteractor.getAllShoppingListGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ShoppingListGroup>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ShoppingListGroup> shoppingListGroups) {
                        syncInteractor.instantSync(new HashSet<>(shoppingListGroups));
                    }
                }));
    }

    @Override
    public void requestSyncSoon() {
        // Same flow as requestInstantSync, but it hands the groups to syncSoon.
        compositeSubscription.add(shoppingListMainInteractor.getAllShoppingListGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ShoppingListGroup>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ShoppingListGroup> shoppingListGroups) {
                        syncInteractor.syncSoon(new HashSet<>(shoppingListGroups));
                    }
                }));
    }

    @Override
    public void requestGetAndSync() {
        // Delegates fully to the sync interactor; no subscription is involved.
        syncInteractor.getFromSyncStoreAndSync();
    }

    @Override
    public void onInviteButtonClick() {
        trackingEventNotifier.notifyEvent(new SLListMemberButtonPressed());
        // The current group is read on the io scheduler; inviting requires the group to have been
        // synced first.
        compositeSubscription.add(shoppingListMainInteractor.getCurrentGroup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShoppingListGroup>() {
                    private boolean isSynced(ShoppingListGroup shoppingListGroup) {
                        // Synced means a positive foreign id and a non-empty token. Example: a
                        // foreign id of 0 or an empty token fails, which triggers an instant sync
                        // and the unable-to-invite toast.
                        return shoppingListGroup.getForeignId() > 0
                                && shoppingListGroup.getForeignToken() != null
                                && !shoppingListGroup.getForeignToken().equals("");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "error get current group");
                    }

                    @Override
                    public void onNext(ShoppingListGroup shoppingListGroup) {
                        if (isSynced(shoppingListGroup)) {
                            shoppingListMainView.setParticipantFragmentToolbar();
                            // The participant screen is opened with the group's foreign id.
                            shoppingListMainView.openParticipantFragment(shoppingListGroup.getForeignId());
                        } else {
                            // An unsynced group is synced right away so a later invite attempt can
                            // succeed.
                            requestInstantSync();
                            shoppingListMainView.showUnableToInviteToast();
                        }
                    }
                }));
    }

    @Override
    public void initBranch(Uri data, Activity activity) {
        // Starts a Branch session for the incoming data; NeededBranchReferralInitListener receives
        // the referring parameters.
        Branch branch = Branch.getInstance();
        branch.initSession(new NeededBranchReferralInitListener(), data, activity);
    }

    @Override
    public void onInviteReceivedDialogAccepted() {
        trackingEventNotifier.notifyEvent(new SLInviteAccepted());
        // Accepting syncs the stored invited list and then clears the stored invite.
        requestUpdateAndSync();
    }

    @Override
    public void onInviteReceivedDialogRejected() {
        trackingEventNotifier.notifyEvent(new SLInviteRejected());
        // Rejecting only clears the stored invite by writing the empty values.
        resetInvitedToListPreferences();
    }

    @Override
    public void onFirstExperienceFinished() {
        ShoppingListSyncDTO shoppingListSyncDTO = shoppingListMainInteractor.getInvitedListFromPreferences();
        // A foreign id of -1 means no invite is stored; any other value shows the invite dialog
        // with the stored list name.
        if (shoppingListSyncDTO.foreignId != -1) {
            shoppingListMainView.showInviteReceivedDialog(shoppingListSyncDTO.name);
        }
    }

    @Override
    public void setDeleteSuggestionsMode() {
        // Status first, so product taps in handleProductSelection select items for deletion
        // instead of adding them.
        shoppingListMainView.setStatus(DELETE_SUGGESTIONS);
        shoppingListMainView.setDeleteSuggestionsMode();
        shoppingListMainView.showDeleteSuggestionsToolbar();
        trackingEventNotifier.notifyEvent(new EditSuggestionsScreen());
    }

    @Override
    public void deleteSuggestions(final List<Suggestible> suggestibles) {
        // doOnSubscribe clears the interactor's deleted-suggestions list before the first removal.
        // Each emitted item is removed in deleteSuggestionsObserver.onNext, then doOnCompleted
        // shows the snack with the batch size. The observer's onCompleted runs after it and
        // reloads system suggestions.
        compositeSubscription.add(Observable.from(suggestibles)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        shoppingListMainInteractor.clearDeletedSuggestionsList();
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        shoppingListMainView.showItemsDeletedSnack(suggestibles.size());
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteSuggestionsObserver));
    }

    @Override
    public void undoDeleteSuggestions() {
        // Once the interactor restores the removed suggestions, undoSuggestionsRemovalObserver
        // reloads the visible suggestions.
        compositeSubscription.add(shoppingListMainInteractor.undoSuggestionsRemoval()
                .subscribe(undoSuggestionsRemovalObserver));
    }

    @Override
    public void handleDeeplinkData(Uri deepLinkedData) {
        // A null link or a link missing its authority, path or query is only logged.
        if (deepLinkedData == null) {
            Timber.e("Deep link data is null");
        } else {
            String authority = deepLinkedData.getAuthority();
            String path = deepLinkedData.getPath();
            String query = deepLinkedData.getQuery();
            if (authority == null || path == null || query == null) {
                Timber.e("data structure is incorrect.");
            } else {
                // Only the createlist authority is handled: the path names the list and the query
                // holds the products.
                switch (authority) {
                    case CREATE_LIST:
                        createAndHandleList(path, query);
                        break;
                }
            }
        }
    }

    @Override
    public void openUserSuggestionsView() {
        loadAndShowUserSuggestions();
    }

    @Override
    public void openSystemSuggestionsView() {
        loadAndShowSystemSuggestions();
    }

    @Override
    public void onShowVoiceRecognition() {
        shoppingListMainView.showVoiceRecognitionView();
    }

    private void openTheOnlyList() {
        // Loads all groups and decides on each emission. Exactly one group is stored as current
        // and its items are opened; zero groups show the group list; two or more do nothing here.
        // The returned subscription is not stored.
        shoppingListMainInteractor
                .getAllShoppingListGroups()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ShoppingListGroup>>() {
                    @Override
                    public void onCompleted() {
                        Timber.e("get all shopping list groups completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "get all shopping list groups error");
                    }

                    @Override
                    public void onNext(List<ShoppingListGroup> shoppingListGroups) {
                        if (shoppingListGroups.size() == 1) {
                            ShoppingListGroup group = shoppingListGroups.get(0);
                            shoppingListMainInteractor.saveCurrentGroupItem(group.getId(), group.getTitle());
                            openItemsList();
                        } else if (shoppingListGroups.size() == 0) {
                            openGroupList();
                        }
                    }
                });
    }

    private void handleProductSelection(Suggestion productSuggestion) {
        // In delete mode a product tap selects it for deletion; in any other status it adds the
        // product to the list.
        if (shoppingListMainView.getStatus() == DELETE_SUGGESTIONS) {
            shoppingListMainView.selectItemForDeletion(productSuggestion);
        } else {
            createShoppingListItem(productSuggestion);
        }
    }

    private void resetInvitedToListPreferences() {
        // Writes the same empty values that onFirstExperienceFinished and requestUpdateAndSync
        // read as no invite, with -1 as the id.
        shoppingListMainInteractor.saveInvitedListToPreferences(null, -1L, null);
    }

    private void createAndHandleList(String listName, String products) {
        if (listName != null && products != null) {
            // Every slash is removed from the path. Example: "/Party" becomes "Party", and
            // "/Week/End" becomes "WeekEnd".
            String name = listName.replace("/", "");
            // The query string is parsed into a category-to-products map for the new list.
            Map<Category, List<Product>> categoryListMap = DeeplinkDataParser.getCategoriesProductsMap(products);
            trackingEventNotifier.notifyEvent(new ShoppingListSuggestionSource("Deeplink"));
            // Creates the list with its items, tracks its title, then loads all groups for
            // CreateListWithItemsObserver on the main thread.
            compositeSubscription.add(shoppingListMainInteractor.createListWithItems(name, categoryListMap)
                    .flatMap(new Func1<ShoppingListGroup, Observable<List<ShoppingListGroup>>>() {
                        @Override
                        public Observable<List<ShoppingListGroup>> call(ShoppingListGroup group) {
                            trackingEventNotifier.notifyEvent(new NewListCreated(group.getTitle()));
                            return shoppingListMainInteractor.getAllShoppingListGroups();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CreateListWithItemsObserver()));
        }
    }

    private void backToSearchResultItems() {
        // The add-item fragment is removed before returning to the search screen, which sets its
        // own status from the current one.
        shoppingListMainView.removeAddItemFragment();
        showSearchItems();
    }

    private void backToAddProduct() {
        // Each new-category status maps back to the add-item status of the same source.
        int status = shoppingListMainView.getStatus() == NEW_CATEGORY_FROM_US ? ADD_PRODUCT_FROM_US : ADD_PRODUCT_FROM_SS;
        shoppingListMainView.setStatus(status);
        shoppingListMainView.removeNewCategoryFragment();
        trackingEventNotifier.notifyEvent(new SelectCategoryScreen());
    }

    private void backToItemDetails() {
        // Status first, then the change-category fragment is popped off the back stack.
        shoppingListMainView.setStatus(ITEM_DETAIL);
        shoppingListMainView.removeFragmentFromBackStack();
    }

    private void backToPredefinedItems() {
        // The category listener is ended so a category list update after leaving does not act on
        // this screen.
        if (categoriesBehaviorSubscription != null) {
            categoriesBehaviorSubscription.unsubscribe();
        }
        shoppingListMainView.removeNewCategoryFragment();
        loadAndShowSystemSuggestions();
    }

    private void openWelcomeScreenOrItemsList() {
        // The welcome screen takes priority over the items list, as in showAppropriateScreen.
        boolean shouldShowWelcomeScreen = shoppingListMainInteractor.shouldShowWelcomeScreen();
        if (shouldShowWelcomeScreen) {
            showWelcomeScreen();
        } else {
            openItemsList();
        }
        // Reports how many items were added on the suggestions screen being left, then resets the
        // count.
        trackingEventNotifier.notifyEvent(new ShoppingListAddItemScreenDismissTap(itemAddedCount));
        itemAddedCount = 0;
    }

    private void openGroupList() {
        // The status is set first, so back presses on this screen reach the group fragment.
        shoppingListMainView.setStatus(GROUP_LIST);
        shoppingListMainView.openGroupList();
        shoppingListMainView.setGroupListToolbar();
        trackingEventNotifier.notifyEvent(new GroupListScreen());
    }

    private void openItemsList() {
        shoppingListMainView.setStatus(ITEMS_LIST);
        // Old suggestions are cleared when the items list appears; the toolbar shows the current
        // group name from the interactor.
        shoppingListMainView.clearSuggestionsList();
        shoppingListMainView.showItemsList();
        shoppingListMainView.setItemsListToolbar(shoppingListMainInteractor.getGroupName());
        trackingEventNotifier.notifyEvent(new ItemListScreen());
    }

    private void openItemsListHideGroupList() {
        // Used after a deep link creates a list, where the group list may be open on top.
        shoppingListMainView.closeGroupList();
        openItemsList();
    }

    private void showWelcomeScreen() {
        shoppingListMainView.setStatus(WELCOME);
        shoppingListMainView.showWelcomeScreen();
        shoppingListMainView.setWelcomeScreenToolbar();
        trackingEventNotifier.notifyEvent(new WelcomeScreen());
        // Showing the welcome screen reports both the screen view and the end of onboarding.
        trackingEventNotifier.notifyEvent(new OnboardingFinished());
    }

    private void showAddItemScreen(String item) {
        shoppingListMainView.showAddItemScreen(item);
        shoppingListMainView.setAddItemToolbar(item);
        // The add-item status follows the search it was opened from: user-suggestions search gives
        // ADD_PRODUCT_FROM_US, anything else ADD_PRODUCT_FROM_SS.
        int status = shoppingListMainView.getStatus() == SEARCH_VIEW_FROM_USER_SUGGESTIONS ? ADD_PRODUCT_FROM_US : ADD_PRODUCT_FROM_SS;
        shoppingListMainView.setStatus(status);
        // The text watcher is removed so typing on the add-item screen does not feed the search
        // pipeline.
        shoppingListMainView.removeSearchTextWatcher();
        trackingEventNotifier.notifyEvent(new SelectCategoryScreen());
    }

    private void showFirstExperienceAddItemsScreen(boolean fromSearchButton) {
        // The search is opened and the status set before the items load, so the loaded list
        // arrives on a screen marked FIRST_EXPERIENCE_ADD_ITEMS.
        shoppingListMainView.openSearch();
        shoppingListMainView.setStatus(FIRST_EXPERIENCE_ADD_ITEMS);
        shoppingListMainView.setPredefinedItemsToolbar();
        shoppingListMainView.showFirstExperienceAddItemsScreen(fromSearchButton);
        loadFirstExperienceAddItems();
        trackingEventNotifier.notifyEvent(new AddManyScreen());

    }

    private void loadFirstExperienceAddItems() {
        // First-experience products are flattened on the io scheduler and sent to
        // firstExperienceItemsObserver on the main thread.
        compositeSubscription.add(shoppingListMainInteractor.getFirstExperienceProducts()
                .flatMap(new FirstExperienceFlatListConverter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(firstExperienceItemsObserver));
    }

    private void loadSuggestions() {
        // Reloads only the suggestions screen that is showing; in any other status nothing is
        // loaded.
        if (shoppingListMainView.getStatus() == USER_SUGGESTIONS) {
            loadUserSuggestions();
        } else if (shoppingListMainView.getStatus() == SYSTEM_SUGGESTIONS) {
            loadSystemSuggestions();
        }
    }

    private void subscribeLocalObservables() {
        // Each text from the search view runs through createSuggestionsObservable and reaches
        // searchSuggestionsObserver.
        compositeSubscription.add(createSuggestionsObservable(shoppingListMainView.getSearchViewObservable())
                .subscribe(searchSuggestionsObserver));
        // Each active-group id emission resubscribes to list changes through GroupChangeObserver.
        compositeSubscription.add(shoppingListMainInteractor.getCurrentActiveGroupIdObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupChangeObserver()));
        subscribeShoppingListChange();
        // Sync results reach SyncResultObserver on the main thread and stop the refresh indicator.
        addSyncStatusSubscription();
    }

    private void addSyncStatusSubscription() {
        Subscription syncStatusSubscription = syncInteractor.getSyncResultObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SyncResultObserver());
        compositeSubscription.add(syncStatusSubscription);
    }

    private void unsubscribeLocalObservables() {
        // clear rather than unsubscribe, so the composite can take new subscriptions on the next
        // resume.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.clear();
        }
    }

    private void subscribeShoppingListChange() {
        // Removing the old subscription first unsubscribes it, so a group change never leaves two
        // change observers running.
        compositeSubscription.remove(shoppingListChangeSubscription);
        shoppingListChangeSubscription = shoppingListMainInteractor.getShoppingListChangeObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shoppingListChangeObserver);
        compositeSubscription.add(shoppingListChangeSubscription);
    }

    /**
     * Passes the search results to the view; errors are only logged.
     */
    private Observer<List<Suggestible>> searchSuggestionsObserver = new Observer<List<Suggestible>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error on SuggestionsOnNext");
        }

        @Override
        public void onNext(List<Suggestible> searchSuggestions) {
            shoppingListMainView.updateSearchSuggestions(searchSuggestions);
        }
    };

    /**
     * A quiet add only counts the item and clears the search; no toast or screen change follows.
     */
    private void onShoppingListQuietItemConfirmed() {
        itemAddedCount++;
        shoppingListMainView.clearLastSearch();
    }
    /**
     * Passes the capped user-suggestions list to the view.
     */
    private Observer<List<Suggestible>> userSuggestionsObserver = new Observer<List<Suggestible>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "retrieving user suggestions error ");
        }

        @Override
        public void onNext(List<Suggestible> predefinedItems) {
            shoppingListMainView.updateUserSuggestions(predefinedItems);
        }
    };

    private Observer<List<Suggestible>> systemSuggestionsObserver = new Observer<List<Suggestible>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "retrieving system suggestions error ");
        }

        @Override
        public void onNext(List<Suggestible> predefinedItems) {
            shoppingListMainView.updateSystemSuggestions(predefinedItems);
            // After each system-suggestions update the view scrolls to a newly created category,
            // if there is one.
            checkAndScrollToNewCategory();
        }
    };

    /**
     * Passes the flattened first-experience list to the view.
     */
    private Observer<List<Suggestible>> firstExperienceItemsObserver = new Observer<List<Suggestible>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "retrieving first-experience items error ");
        }

        @Override
        public void onNext(List<Suggestible> firstExperienceItems) {
            shoppingListMainView.updateFirstExperienceItems(firstExperienceItems);
        }
    };

    private Observer<Suggestible> deleteSuggestionsObserver = new Observer<Suggestible>() {
        @Override
        public void onCompleted() {
            // Runs after every item of the batch has been removed, refreshing the system
            // suggestions screen.
            loadAndShowSystemSuggestions();
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "Error on deleting suggestions");
        }

        @Override
        public void onNext(Suggestible suggestion) {
            shoppingListMainInteractor.removeSuggestion(suggestion);
            // The tracking event casts to Suggestion, so every item passed to deleteSuggestions
            // must be one.
            trackingEventNotifier.notifyEvent(new ItemSuggestionDeleted((Suggestion) suggestion));
        }
    };

    private Observer<List<Suggestible>> undoSuggestionsRemovalObserver = new Observer<List<Suggestible>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "undo suggestions deletion err");
        }

        @Override
        public void onNext(List<Suggestible> suggestibles) {
            // The restored list is not used directly; loadSuggestions reads the data again for the
            // screen that is showing.
            loadSuggestions();
        }
    };

    private Observable<List<Suggestible>> createSuggestionsObservable(Observable<String> observable) {
        // Each query is turned into a category-to-products map, an empty map for empty text, then
        // flattened. The result is zipped with the same query stream so the typed text can be
        // prepended. Example: "egg" gives its search results with an entered-text row and an
        // add-as row placed first.
        return observable
                .flatMap(new Func1<String, Observable<Map<Category, List<Product>>>>() {
                    @Override
                    public Observable<Map<Category, List<Product>>> call(String query) {
                        Map<Category, List<Product>> emptyList = new HashMap<>();
                        // An empty query skips the search interactor and yields an empty map, so
                        // the flat list is empty before AddAsItemAppender runs.
                        return TextUtils.isEmpty(query) ? Observable.just(emptyList) : shoppingListMainSearchInteractor.getCategoryProductMapObservable(query);
                    }
                })
                .flatMap(new FlatSuggestibleListConverter())
                .zipWith(observable, new AddAsItemAppender())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private void loadUserSuggestions() {
        // User suggestions are combined with the current list items so products already on the
        // list in unchecked form are left out.
        compositeSubscription.add(shoppingListMainInteractor.getUserSuggestionsMapObservable()
                .zipWith(shoppingListMainInteractor.getShoppingListItems(), new UserSuggestionsFlatListConverter())
                .flatMap(new Func1<List<Suggestible>, Observable<List<Suggestible>>>() {
                    @Override
                    public Observable<List<Suggestible>> call(List<Suggestible> suggestibles) {
                        // At most 30 suggestions are kept. Example: 45 entries are cut to the
                        // first 30; 12 entries pass unchanged.
                        return Observable.just(
                                suggestibles.subList(0,
                                        Math.min(suggestibles.size(), 30)));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userSuggestionsObserver));
    }

    private void loadSystemSuggestions() {
        // Categories are sorted by name before flattening, so headers appear in that order, and
        // products already on the list unchecked are removed.
        compositeSubscription.add(shoppingListMainInteractor.getSystemSuggestions()
                        .flatMap(new SortCategoriesAlphabetically())
                        .zipWith(shoppingListMainInteractor.getShoppingListItems(), new SystemSuggestionsFlatListConverter())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(systemSuggestionsObserver)
        );
    }

    private void createShoppingListItem(Suggestion item) {
        // Adds the product to the list through the search interactor using its name, id and
        // category id.
        shoppingListMainSearchInteractor.createShoppingListItem(item.getName(), item.getId(), item.getCategoryId());
    }

    private void checkAndScrollToNewCategory() {
        // Scrolls once to the category created on the own-category screen, then forgets it.
        if (newCategory != null) {
            shoppingListMainView.scrollToCategory(newCategory);
            newCategory = null;
        }
    }

    private void requestUpdateAndSync() {
        ShoppingListSyncDTO shoppingListSyncDTO = shoppingListMainInteractor.getInvitedListFromPreferences();
        // Without a stored invite, an id of -1, nothing is synced; otherwise the list is written
        // to the sync store and synced, and the stored invite is cleared.
        if (shoppingListSyncDTO.foreignId != -1) {
            syncInteractor.updateSyncStoreAndSync(
                    shoppingListSyncDTO.name,
                    shoppingListSyncDTO.foreignId,
                    shoppingListSyncDTO.token);
            resetInvitedToListPreferences();
        }
    }

    private class NeededBranchReferralInitListener implements Branch.BranchReferralInitListener {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            // On success the parameters are logged and parsed; on a Branch error only the message
            // is logged.
            if (error == null) {
                Timber.d("Branch referral: %s", referringParams.toString());
                parseReferringParams(referringParams);
            } else {
                Timber.e("Error on get branchMessage %s", error.getMessage());
            }
        }

        private void parseReferringParams(JSONObject referringParams) {
            // Any one of the three keys is enough to try parsing. All three are read, so a missing
            // key throws JSONException, which is logged, and nothing is saved.
            if (referringParams.has("listId") ||
                    referringParams.has("listName") ||
                    referringParams.has("listToken")) {
                try {
                    Long listId = Long.parseLong(referringParams.getString("listId"));
                    String listName = referringParams.getString("listName");
                    String listToken = referringParams.getString("listToken");
                    // The invite is always stored; the dialog is shown only when the first
                    // experience has already been shown, otherwise onFirstExperienceFinished shows
                    // it later.
                    shoppingListMainInteractor.saveInvitedListToPreferences(listName, listId, listToken);
                    if (shoppingListMainInteractor.hasShownFirstExperience()) {
                        shoppingListMainView.showInviteReceivedDialog(listName);
                    }
                } catch (JSONException e) {
                    Timber.e(e, "unable to parse Branch referring parameters");
                }
            }
        }
    }

    private class GroupChangeObserver implements Observer<Long> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Long groupId) {
            // Each new active-group id swaps in a fresh list-change subscription.
            subscribeShoppingListChange();
        }
    }

    private class OwnCategoryObserver implements Observer<List<Category>> {
        /**
         * Baseline category list from the first emission; empty until that emission arrives.
         */
        private List<Category> categoriesOriginalList = new ArrayList<>();

        /**
         * Removes every baseline category from the given list and returns the first remaining one.
         * Example: baseline [A, B] and update [A, B, C] leaves [C], so C is returned; if nothing
         * is left, the result is null.
         */
        private Category findNewCategoryInList(List<Category> list) {
            list.removeAll(categoriesOriginalList);
            return list.size() > 0 ? list.get(0) : null;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "OwnCategoryObserver error");
        }

        @Override
        public void onNext(List<Category> list) {
            // A copy is taken because the first emission's list itself becomes the baseline, and
            // findNewCategoryInList removes items from the list it gets.
            List<Category> newListCopy = new ArrayList<>(list);
            // An empty baseline marks the first emission; if that first list is empty, the next
            // emission becomes the baseline again.
            if (categoriesOriginalList.size() == 0) {
                categoriesOriginalList = list;
            } else {
                // The new-category screen is closed, the created category is stored for scrolling,
                // and system suggestions are shown.
                shoppingListMainView.removeNewCategoryFragment();
                newCategory = findNewCategoryInList(newListCopy);
                loadAndShowSystemSuggestions();
                categoriesOriginalList.clear();
                // This subscription is not in compositeSubscription, so onPause leaves it running
                // and this line ends it once a category is created. There is one new category per
                // createOwnCategory call.
                categoriesBehaviorSubscription.unsubscribe();
            }
        }
    }

    private class SortCategoriesAlphabetically
            implements Func1<
            Map<Category, List<Product>>,
            Observable<Map<Category, List<Product>>>> {
        private Comparator<Category> comparator = new Comparator<Category>() {
            @Override
            public int compare(Category o1, Category o2) {
                // Uses String.compareTo, which orders by character code, so upper-case names sort
                // before lower-case ones: "Zucchini" comes before "apples".
                int result = o1.getName().compareTo(o2.getName());
                return result;
            }
        };

        @Override
        public Observable<Map<Category, List<Product>>> call(Map<Category,
                List<Product>> categoryListMap) {
            // A LinkedHashMap keeps the sorted insertion order for the converter that follows; the
            // product lists are reused, not copied.
            Map<Category, List<Product>> categoryListMapCopy = new LinkedHashMap<>();
            ArrayList<Category> keysList = new ArrayList<>(categoryListMap.keySet());
            Collections.sort(keysList, comparator);
            for (Category categoryKey : keysList) {
                List<Product> values = categoryListMap.get(categoryKey);
                categoryListMapCopy.put(categoryKey, values);
            }
            return Observable.just(categoryListMapCopy);
        }
    }

    private class FlatSuggestibleListConverter
            implements Func1<Map<Category, List<Product>>, Observable<List<Suggestible>>> {
        /**
         * Caps each category at this many search results. Example: 14 matching products give the
         * first 10.
         */
        private static final int MAX_ITEMS_PER_CATEGORY = 10;

        private Observable<List<Suggestible>> getFlatCategoriesAndProducts(Map<Category, List<Product>> categoryListMap) {
            List<Suggestible> sugggestibleToReturn = new ArrayList<>();
            // An empty map yields an empty list without iterating.
            if (categoryListMap.isEmpty()) {
                return Observable.just(sugggestibleToReturn);
            }
            Iterator<Map.Entry<Category, List<Product>>> it = categoryListMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Category, List<Product>> entry = it.next();
                List<Product> productListFromMapEntry = entry.getValue();
                // Categories with no products add nothing.
                if (productListFromMapEntry.size() > 0) {
                    Category category = entry.getKey();
                    iterateProductsAndAddToSuggestionsResult(limitList(productListFromMapEntry), category, sugggestibleToReturn);
                }
                // Each entry is removed from the passed map as it is read, so the map is empty
                // afterwards.
                it.remove();
            }
            return Observable.just(sugggestibleToReturn);
        }

        private List<Product> limitList(List<Product> productListFromMapEntry) {
            if (productListFromMapEntry.size() > MAX_ITEMS_PER_CATEGORY) {
                // subList returns a view of the first ten products rather than a separate list.
                return productListFromMapEntry.subList(0, MAX_ITEMS_PER_CATEGORY);
            }
            return productListFromMapEntry;
        }

        private void iterateProductsAndAddToSuggestionsResult(List<Product> productList, Category category,
                                                              List<Suggestible> sugggestibleToReturn) {
            for (Product p : productList) {
                // Each product becomes a type 1 suggestion carrying its category's name and color,
                // with source "SearchSuggestion".
                Suggestion searchSuggestion = new Suggestion.Builder()
                        .setId(p.getId())
                        .setCategoryId(p.getCategoryId())
                        .setCategoryName(category.getName())
                        .setName(p.getName())
                        .setType(1)
                        .setColor(category.getColor())
                        .setSource("SearchSuggestion")
                        .build();
                sugggestibleToReturn.add(searchSuggestion);
            }
        }


        @Override
        public Observable<List<Suggestible>> call(Map<Category, List<Product>> categoryListMap) {
            return getFlatCategoriesAndProducts(categoryListMap);
        }
    }

    /**
     * Static and stateless; it only adds rows to the list it receives.
     */
    private static class AddAsItemAppender
            implements Func2<List<Suggestible>, String, List<Suggestible>> {
        @Override
        public List<Suggestible> call(List<Suggestible> sugggestibleToReturn, String searchTerm) {
            // Whitespace-only text adds nothing, so the list is returned as it came.
            String trimmed = searchTerm.trim();
            if (!TextUtils.isEmpty(trimmed)) {
                Suggestion addAsItem = new Suggestion.Builder()
                        .setName(trimmed)
                        .setType(3)
                        .setSource("CustomCategory")
                        .build();
                Suggestion inputProduct = new Suggestion.Builder()
                        .setName(trimmed)
                        .setType(4)
                        .setSource("SearchSuggestion")
                        .build();
                // The type 4 entered-text row goes first and the type 3 add-as row second, ahead
                // of all search results.
                sugggestibleToReturn.add(0, inputProduct);
                sugggestibleToReturn.add(1, addAsItem);
            }
            return sugggestibleToReturn;
        }
    }

    private class ShoppingListChangedObserver implements Observer<ShoppingListChange> {

        public ShoppingListChangedObserver() {
        }

        /**
         * A regular add counts the item, clears the search, shows a toast and closes the add-item
         * and new-category screens. It then returns to the screen matching the current status, or
         * to the items list if the first experience has not been shown.
         */
        private void onShoppingListItemConfirmed(ShoppingListItem item) {
            itemAddedCount++;
            shoppingListMainView.clearLastSearch();
            shoppingListMainView.showItemAddedToast(item.getTitle());
            shoppingListMainView.removeAddItemFragment();
            shoppingListMainView.removeNewCategoryFragment();
            if (!shoppingListMainInteractor.hasShownFirstExperience()) {
                // Before the first experience, any confirmed add goes straight to the items list.
                openItemsList();
            } else if (shoppingListMainView.getStatus() == USER_SUGGESTIONS
                    || shoppingListMainView.getStatus() == SYSTEM_SUGGESTIONS) {
                // On a suggestions screen the list is reloaded in place so the added product drops
                // out.
                loadSuggestions();
            } else if (shoppingListMainView.getStatus() == SEARCH_VIEW_FROM_SYSTEM_SUGGESTIONS
                    || shoppingListMainView.getStatus() == ADD_PRODUCT_FROM_SS
                    || shoppingListMainView.getStatus() == NEW_CATEGORY_FROM_SS) {
                // From the system-suggestions side, meaning search, add-item or new-category, the
                // system suggestions screen is shown again.
                loadAndShowSystemSuggestions();
            } else if (shoppingListMainView.getStatus() == SEARCH_VIEW_FROM_USER_SUGGESTIONS
                    || shoppingListMainView.getStatus() == ADD_PRODUCT_FROM_US
                    || shoppingListMainView.getStatus() == NEW_CATEGORY_FROM_US) {
                loadAndShowUserSuggestions();
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error observing shoppinglist changed. ");
        }

        @SuppressLint("SwitchIntDef")
        @Override
        public void onNext(ShoppingListChange add) {
            // Only changes with mType 0 are handled; every other type is ignored.
            if (add.mType == 0) {
                if (add.isQuiet()) {
                    onShoppingListQuietItemConfirmed();
                } else {
                    onShoppingListItemConfirmed(add.getItem());
                }
            }
        }
    }

    private class FirstExperienceFlatListConverter
            implements Func1<Map<Category, List<Product>>, Observable<List<Suggestible>>> {
        @Override
        public Observable<List<Suggestible>> call(Map<Category, List<Product>> categoryListMap) {
            // Every product from every category is flattened into a type 1 suggestion with source
            // "SystemSuggestion", followed by one Suggestion built with 6.
            List<Suggestible> sugggestibleToReturn = new ArrayList<>();
            List<Product> allProducts = new ArrayList<>();
            // Category lookup keyed by product category id; a later entry with the same id
            // overwrites an earlier one.
            Map<Long, Category> categoriesMap = new HashMap<>();

            for (Map.Entry<Category, List<Product>> entry : categoryListMap.entrySet()) {
                Category category = entry.getKey();
                List<Product> products = entry.getValue();
                allProducts.addAll(products);
                for (Product product : products) {
                    categoriesMap.put(product.getCategoryId(), category);
                }
            }

            for (Product product : allProducts) {
                Category category = categoriesMap.get(product.getCategoryId());
                Suggestion systemSuggestion = new Suggestion.Builder()
                        .setId(product.getId())
                        .setCategoryId(product.getCategoryId())
                        .setCategoryName(category.getName())
                        .setName(product.getName())
                        .setType(1)
                        .setColor(category.getColor())
                        .setSource("SystemSuggestion")
                        .build();
                sugggestibleToReturn.add(systemSuggestion);
            }
            Suggestible addManyItem = new Suggestion(6);
            sugggestibleToReturn.add(addManyItem);
            return Observable.just(sugggestibleToReturn);
        }
    }

    private class SystemSuggestionsFlatListConverter
            implements Func2<Map<Category, List<Product>>, List<ShoppingListItem>, List<Suggestible>> {
        /**
         * True when any list item has the same name and category id, whether checked or not.
         */
        private boolean isInShoppingList(Product product, List<ShoppingListItem> shoppingListItems) {
            for (ShoppingListItem shoppingListItem : shoppingListItems) {
                if (product.getName().equals(shoppingListItem.getTitle()) &&
                        product.getCategoryId() == shoppingListItem.getCategoryId()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public List<Suggestible> call(Map<Category, List<Product>> categoryListMap,
                                      List<ShoppingListItem> shoppingListItems) {
            List<Suggestible> sugggestibleToReturn = new ArrayList<>();

            // Each category produces its header (type 0), then its eligible products (type 1),
            // then a type 5 row carrying the category's name, id and color. Example: a category
            // with Apple and Pear where Apple is on the list unchecked gives header, Pear, type 5
            // row.
            for (Map.Entry<Category, List<Product>> entry : categoryListMap.entrySet()) {
                Category category = entry.getKey();
                List<Product> products = entry.getValue();

                Suggestion categoryHeader = new Suggestion.Builder()
                        .setId(category.getId())
                        .setName(category.getName())
                        .setCategoryName(category.getName())
                        .setType(0)
                        .setColor(category.getColor())
                        .build();

                sugggestibleToReturn.add(categoryHeader);
                for (Product product : products) {
                    // This temporary suggestion carries only the name and category id needed for
                    // the eligibility check.
                    Suggestion tmpSuggestion = new Suggestion.Builder()
                            .setName(product.getName())
                            .setCategoryId(product.getCategoryId())
                            .build();

                    if (eligibleForShoppingList(tmpSuggestion, shoppingListItems)) {
                        Suggestible suggestion = new Suggestion.Builder()
                                .setId(product.getId())
                                .setCategoryId(product.getCategoryId())
                                .setCategoryName(category.getName())
                                .setName(product.getName())
                                .setType(1)
                                .setColor(category.getColor())
                                .setSource("SystemSuggestion")
                                .build();
                        sugggestibleToReturn.add(suggestion);
                    }
                }

                Suggestion inlineItemSuggestion = new Suggestion.Builder()
                        .setName(category.getName())
                        .setType(5)
                        .setCategoryId(category.getId())
                        .setCategoryName(category.getName())
                        .setColor(category.getColor())
                        .build();
                sugggestibleToReturn.add(inlineItemSuggestion);
            }
            return sugggestibleToReturn;
        }
    }

    private class UserSuggestionsFlatListConverter
            implements Func2<Map<Category, List<Product>>, List<ShoppingListItem>, List<Suggestible>> {
        @Override
        public List<Suggestible> call(Map<Category, List<Product>> categoryListMap,
                                      List<ShoppingListItem> shoppingListItems) {
            // Products from all categories are merged into one list, sorted by use count, and
            // filtered against the list items. Each kept product gets its category's name and
            // color and source "RecentlyUsed".
            List<Suggestible> sugggestibleToReturn = new ArrayList<>();

            List<Product> allProducts = new ArrayList<>();
            Map<Long, Category> categoriesMap = new HashMap<>();

            for (Map.Entry<Category, List<Product>> entry : categoryListMap.entrySet()) {
                Category category = entry.getKey();
                List<Product> products = entry.getValue();
                allProducts.addAll(products);
                for (Product product : products) {
                    categoriesMap.put(product.getCategoryId(), category);
                }
            }

            // Sorted before filtering, so the cap of 30 in loadUserSuggestions keeps the most used
            // products.
            Collections.sort(allProducts, new ProductComparator());

            for (Product product : allProducts) {
                Suggestion tmpSuggestion = new Suggestion.Builder()
                        .setName(product.getName())
                        .setCategoryId(product.getCategoryId())
                        .build();

                if (eligibleForShoppingList(tmpSuggestion, shoppingListItems)) {
                    Category category = categoriesMap.get(product.getCategoryId());
                    Suggestion suggestion = new Suggestion.Builder()
                            .setId(product.getId())
                            .setCategoryId(product.getCategoryId())
                            .setCategoryName(category.getName())
                            .setName(product.getName())
                            .setType(1)
                            .setColor(category.getColor())
                            .setSource("RecentlyUsed")
                            .build();
                    sugggestibleToReturn.add(suggestion);
                }
            }
            return sugggestibleToReturn;
        }

        private class ProductComparator implements Comparator<Product> {

            @Override
            public int compare(Product lhs, Product rhs) {
                // Descending by use count. Example: counts 2, 7 and 5 come out as 7, 5, 2.
                return rhs.getUseCount() - lhs.getUseCount();
            }
        }
    }

    private class ShoppingListAsStringObserver implements Observer<String> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "Error in ShoppingListAsStringObserver");
        }

        @Override
        public void onNext(String listAsText) {
            // The list text is handed to the view to build the share intent.
            shoppingListMainView.createShareIntent(listAsText);
        }
    }

    private class SyncResultObserver implements Observer<SyncResult> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error from syncResultObserver");
        }

        @Override
        public void onNext(SyncResult syncResult) {
            // A result with state 1 shows the sync failure toast; every result stops the swipe
            // refresh indicator.
            if (syncResult.state == 1) {
                shoppingListMainView.showSyncFailToast();
            }
            shoppingListMainView.stopSwipeRefreshLayout();
        }
    }

    private class CreateListWithItemsObserver implements Observer<List<ShoppingListGroup>> {
        @Override
        public void onCompleted() {
            Timber.i("create list with items completed.");
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "create list with items error.");
        }

        @Override
        public void onNext(List<ShoppingListGroup> shoppingListGroups) {
            // The new list's items are shown with the group list closed.
            openItemsListHideGroupList();
            trackingEventNotifier.notifyEvent(new NewGroupAdded(shoppingListGroups.size()));
            // The group count is tracked and every group, the new one included, is scheduled for
            // sync.
            syncInteractor.syncSoon(new HashSet<>(shoppingListGroups));
        }
    }
}
