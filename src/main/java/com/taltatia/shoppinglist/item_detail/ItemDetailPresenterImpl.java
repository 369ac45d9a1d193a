/*
 * Presenter for the item detail screen. It loads one shopping list item through the interactor and
 * shows it, and for each emitted version of the item it reloads the matching brochures and the
 * category list. setShoppingListItemId and setView must be called before onResume, which starts
 * the load; onPause cancels the subscriptions kept in fields. Results reach the view on the view's
 * own Rx scheduler, while the work is subscribed on io. User actions go to the interactor and are
 * reported through TrackingEventNotifier, and two SettingsStorage flags decide when the bookmark
 * hint appears.
 */
package com.taltatia.shoppinglist.item_detail;

import com.taltatia.common.app_dependency_resolver.FunctionalityResolver;
import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.search.BrochureVM;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.util.CategoryRetriever;
import com.taltatia.shoppinglist.model.Clipping;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.tracking.events.CategoryLoaded;
import com.taltatia.shoppinglist.tracking.events.ItemDetailScreen;
import com.taltatia.shoppinglist.tracking.events.ShoppingListBrochureBookmarked;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemCategoryChanged;
import com.taltatia.shoppinglist.tracking.events.ShoppingListItemDetailBrochureTap;
import com.taltatia.shoppinglist.tracking.events.ShoppingListQuantityEdited;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The ItemDetailsView presenter implementation
 */
public class ItemDetailPresenterImpl implements ItemDetailPresenter {

    /**
     * Stays -1 until setShoppingListItemId is called, so a load before that asks the interactor
     * for id -1.
     */
    private long mId = -1L;

    protected ItemDetailView mView;
    ItemDetailInteractor mInteractor;
    TrackingEventNotifier mTrackingEventNotifier;
    FunctionalityResolver mFunctionalityResolver;
    private SettingsStorage settingsStorage;

    /**
     * Brochures collected for the current search. It is replaced with a new list each time the
     * item emits, and it is read when the search completes.
     */
    private List<BrochureVM> mResultBrochures;
    /**
     * The latest item emitted to mItemDetailsObserver. Quantity and category actions use this
     * instance directly, so it must have arrived before they run.
     */
    ShoppingListItem mShoppingListItem;

    private Subscription mShoppingListItemSubscription;
    private Subscription mBrochuresSubscription;
    private Subscription mCategoryListSubscription;
    private Subscription mIncrementSuggestionCountSubscription;

    /**
     * Null until the first category list arrives, and onCategoryButtonPressed does nothing until
     * then.
     */
    private List<Category> mCategoryList;
    private Subscription changeCategorySubscription;

    public ItemDetailPresenterImpl(ItemDetailInteractor interactor,
                                   TrackingEventNotifier trackingEventNotifier,
                                   FunctionalityResolver functionalityResolver,
                                   SettingsStorage settingsStorage) {

        mInteractor = interactor;
        mTrackingEventNotifier = trackingEventNotifier;
        mFunctionalityResolver = functionalityResolver;
        this.settingsStorage = settingsStorage;
    }

    @Override
    public void setShoppingListItemId(long id) {
        mId = id;
    }

    @Override
    public void setView(ItemDetailView view) {
        this.mView = view;
    }

    @Override
    public void onResume() {
        loadShoppingListItem();
        mTrackingEventNotifier.notifyEvent(new ItemDetailScreen());
    }

    @Override
    public void onPause() {
        mShoppingListItemSubscription.unsubscribe();

        // The other subscriptions start only after an item emission or a category choice, so they
        // may still be null here.
        if (mBrochuresSubscription != null) {
            mBrochuresSubscription.unsubscribe();
        }

        if (mCategoryListSubscription != null) {
            mCategoryListSubscription.unsubscribe();
        }

        if (mIncrementSuggestionCountSubscription != null) {
            mIncrementSuggestionCountSubscription.unsubscribe();
        }

        if(changeCategorySubscription != null) {
            changeCategorySubscription.unsubscribe();
        }
    }

    @Override
    public void onClippingSelected(Clipping clipping, long publisherId, String itemTitle) {
        // Recording that a brochure was opened is one of the two conditions checked in
        // showBookmarkHint.
        settingsStorage.saveBooleanValue("hasOpenedBrochure", true);

        long brochureId = clipping.getBrochureId();
        String publisherName = clipping.getPublisherName();
        // Clippings supply a one-based page number, and the publisher id comes from the caller.
        // The source string tells the clipping tap apart from the brochure card tap in tracking.
        int pageWithResults = clipping.getOneBasedPageNr();
        String source = "ItemDetailsBookmark";
        openAndTrackBrochureViewerLite(itemTitle, brochureId, publisherId, publisherName, pageWithResults, source);
    }

    @Override
    public void onBrochureSelected(BrochureVM result, String itemTitle) {
        settingsStorage.saveBooleanValue("hasOpenedBrochure", true);

        long brochureId = result.getId();
        long publisherId = result.getPublisherId();
        String publisherName = result.getPublisherName();
        int pageWithResults = result.getPageWithResult();
        String source = "ItemDetailsBrochureCard";

        openAndTrackBrochureViewerLite(itemTitle, brochureId, publisherId, publisherName, pageWithResults, source);
    }

    @Override
    public void onItemQuantityChanged(String newQuantity) {
        // The interactor changes and saves mShoppingListItem, so the item must already be loaded.
        // The new quantity string is passed to tracking as it is.
        mInteractor.changeItemQuantity(mShoppingListItem, newQuantity);
        mTrackingEventNotifier.notifyEvent(new ShoppingListQuantityEdited(newQuantity));
    }

    @Override
    public void loadShoppingListItem() {
        // The loading screen is shown first, and mItemDetailsObserver replaces it with the content
        // only when the item Observable completes.
        mView.showLoadingScreen();
        loadShoppingListItem(mId);
    }

    @Override
    public void onBookmarkPressed(BrochureVM brochure, ShoppingListItem shoppingListItem, boolean hasBookmark) {
        // Pressing a bookmark in either direction marks the hint as shown, so showBookmarkHint
        // will not show it afterwards.
        settingsStorage.saveBooleanValue("hasShownBookmarkHint", true);

        // Only adding a bookmark is tracked, not removing one.
        if (!hasBookmark) {
            mTrackingEventNotifier.notifyEvent(new ShoppingListBrochureBookmarked(brochure, shoppingListItem));
        }
        // The refreshed item goes to the same observer as the initial load, so it replaces
        // mShoppingListItem and updates the view.
        mInteractor.updateBookmarkForItem(brochure, shoppingListItem, hasBookmark)
                .observeOn(mView.getRxScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(mItemDetailsObserver);
    }

    @Override
    public void onCategoryButtonPressed(Category category) {
        if (mCategoryList == null) {
            return;
        }
        // Works on a copy so the cached list keeps the item's current category. remove drops the
        // first element equal to it, or nothing if none is equal.
        ArrayList<Category> categoriesWithoutItemCategory = new ArrayList<>(mCategoryList);
        categoriesWithoutItemCategory.remove(category);
        mView.openItemDetailChangeCategoryFragment(categoriesWithoutItemCategory);
    }

    @Override
    public void onNewCategoryClicked(Category newCategory) {
        // The tracking event is built first because changeItemCategory writes the new id into
        // mShoppingListItem, and the old id would be lost after that.
        mTrackingEventNotifier.notifyEvent(new ShoppingListItemCategoryChanged(mShoppingListItem,mShoppingListItem.getCategoryId(), newCategory.getId()));

        // Both interactor calls do their work on io once subscribed here. The view is updated
        // right away without waiting for either of them.
        changeCategorySubscription = mInteractor.changeItemCategory(mShoppingListItem, newCategory).subscribe();

        mIncrementSuggestionCountSubscription = mInteractor.incrementSuggestionCount(mShoppingListItem, newCategory).subscribe();
        mView.setItemCategory(newCategory);

    }

    /**
     * Opens the brochure at the given page, then reports the tap with publisher details and the
     * source.
     */
    private void openAndTrackBrochureViewerLite(String itemTitle, long brochureId, long publisherId, String publisherName, int pageWithResults, String source) {
        mView.openBrochureViewerLite(brochureId,
                pageWithResults, publisherName, itemTitle);

        mTrackingEventNotifier.notifyEvent(new ShoppingListItemDetailBrochureTap(brochureId,
                publisherName, publisherId, source));
    }

    private void loadShoppingListItem(long id) {
        // doOnNext runs after observeOn, so every emitted item version starts a new brochure
        // search and category load from the view thread.
        mShoppingListItemSubscription = mInteractor.getItemDetailsObservable(id).
                observeOn(mView.getRxScheduler()).
                doOnNext(mOnNextItem).
                subscribeOn(Schedulers.io()).
                subscribe(mItemDetailsObserver);
    }

    /**
     * shows the bookmark hint once the user has opened a brochure
     * and the hint has not been shown yet
     */
    private void showBookmarkHint() {
        if (settingsStorage.readBooleanValue("hasOpenedBrochure") &&
                !settingsStorage.readBooleanValue("hasShownBookmarkHint")) {
            mView.showBookmarkHint();
        }
    }

    /**
     * Collects every brochure from one search. Only on completion does the view get the whole
     * list, or the no-offers screen if the list is empty.
     */
    private Observer<BrochureVM> mBrochuresObserver = new Observer<BrochureVM>() {

        @Override
        public void onCompleted() {
            if (mResultBrochures.size() == 0) {
                mView.showNoOffersScreen();
            } else {
                mView.setBrochuresData(mResultBrochures);
                showBookmarkHint();
            }
        }

        @Override
        public void onError(Throwable e) {
            // IOException and LocationNotSetException get their own screens; any other error is
            // only printed.
            if (e instanceof IOException) {
                mView.showNoConnectionScreen();
            } else if (e instanceof LocationNotSetException) {
                mView.showNoLocationScreen();
            }
            e.printStackTrace();
        }

        @Override
        public void onNext(BrochureVM result) {
            mResultBrochures.add(result);
        }
    };

    /**
     * Shared by the initial load and by bookmark updates. Each emission replaces mShoppingListItem
     * and refreshes the view, and completion swaps the loading screen for the content.
     */
    private Observer<ShoppingListItem> mItemDetailsObserver = new Observer<ShoppingListItem>() {
        @Override
        public void onCompleted() {
            mView.showContentView();
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(ShoppingListItem shoppingListItem) {
            mShoppingListItem = shoppingListItem;
            mView.setItemDetailData(shoppingListItem);
        }
    };

    /**
     * Earlier brochure and category subscriptions are cancelled first, so results of a search for
     * an older version of the item cannot be added to the fresh mResultBrochures list.
     */
    private Action1<ShoppingListItem> mOnNextItem = new Action1<ShoppingListItem>() {
        @Override
        public void call(ShoppingListItem shoppingListItem) {
            if (mBrochuresSubscription != null) {
                mBrochuresSubscription.unsubscribe();
            }
            if (mCategoryListSubscription != null) {
                mCategoryListSubscription.unsubscribe();
            }
            mResultBrochures = new ArrayList<>();
            mBrochuresSubscription = mInteractor.getBrochuresForItemObservable(shoppingListItem).
                    observeOn(mView.getRxScheduler()).
                    subscribeOn(Schedulers.io()).
                    subscribe(mBrochuresObserver);

            mCategoryListSubscription = mInteractor.getCategoryList().
                    observeOn(mView.getRxScheduler()).
                    subscribeOn(Schedulers.io()).
                    subscribe(new CategoryListObserver(shoppingListItem));
        }
    };

    /**
     * Keeps the item it was created for, so the category it shows comes from that version's
     * category id even if mShoppingListItem changes in the meantime.
     */
    private class CategoryListObserver implements Observer<List<Category>> {
        ShoppingListItem mShoppingListItem;
        public CategoryListObserver(ShoppingListItem shoppingListItem) {
            this.mShoppingListItem = shoppingListItem;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(List<Category> categoryList) {
            mCategoryList = categoryList;
            // Looks up the item's category in the newly loaded list. The list is also cached above
            // for the change-category picker.
            mView.setItemCategory(CategoryRetriever.
                    getCategoryById(categoryList, mShoppingListItem.getCategoryId()));
            mTrackingEventNotifier.notifyEvent(new CategoryLoaded(categoryList));
        }
    }
}
