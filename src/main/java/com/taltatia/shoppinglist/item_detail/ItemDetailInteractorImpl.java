/*
 * Business logic behind the item detail screen, sitting between the presenter, ShoppingListManager
 * and the brochure search. Reads return Observables straight from the manager, or from a tag
 * search on the item title flattened into single brochures. Writes first change the
 * ShoppingListItem that was passed in and then hand it to the manager. Category changes and
 * suggestion counting do their work in doOnNext actions on the io scheduler, so nothing happens
 * until the returned Observable is subscribed. Bookmarks are stored as Clipping rows linked by
 * item id, and they are added or removed before the item is saved and read again.
 */
package com.taltatia.shoppinglist.item_detail;

import android.graphics.PointF;
import android.util.Pair;

import com.taltatia.common.network.model.Brochure;
import com.taltatia.common.search.BrochureGroupVM;
import com.taltatia.common.search.BrochureVM;
import com.taltatia.common.search.SearchRepository;
import com.taltatia.common.search.SearchResult;
import com.taltatia.common.search.SearchResultToBrochureGroupVMConverter;
import com.taltatia.common.utils.DateHelper;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.model.Clipping;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import java.text.ParseException;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ItemDetailInteractorImpl implements ItemDetailInteractor {

    ShoppingListManager mShoppingListManager;
    SearchRepository mSearchRepository;
    SearchResultToBrochureGroupVMConverter mSearchResultToBrochureGroupVMConverter;

    public ItemDetailInteractorImpl(ShoppingListManager shoppingListManager, SearchRepository searchRepository,
                                    SearchResultToBrochureGroupVMConverter searchResultToBrochureGroupVMConverter) {
        mShoppingListManager = shoppingListManager;
        mSearchRepository = searchRepository;
        mSearchResultToBrochureGroupVMConverter = searchResultToBrochureGroupVMConverter;
    }

    @Override
    public Observable<BrochureVM> getBrochuresForItemObservable(ShoppingListItem item) {
        // The item title is the search tag, so two items with the same title get the same brochure
        // results.
        Observable<SearchResult> searchResultObservable = mSearchRepository.searchByTag(item.getTitle());
        Observable<BrochureGroupVM> brochureGroupVMObservable = mSearchResultToBrochureGroupVMConverter.fromSearchResultObservable(searchResultObservable);

        // Each group is unpacked into its brochures in list order, so subscribers get one
        // BrochureVM per emission. A group with no brochures adds nothing.
        return brochureGroupVMObservable.flatMapIterable(new Func1<BrochureGroupVM, Iterable<? extends BrochureVM>>() {
            @Override
            public Iterable<? extends BrochureVM> call(BrochureGroupVM brochureGroupVM) {
                return brochureGroupVM.getBrochures();
            }
        });
    }

    @Override
    public Observable<ShoppingListItem> getItemDetailsObservable(long id) {
        return mShoppingListManager.getShoppingListItemDetailObservable(id);
    }

    @Override
    public void changeItemQuantity(ShoppingListItem item, String newQuantity) {
        // The caller's item is changed in place before the save, so anyone holding that instance
        // sees the new quantity at once.
        item.setQuantity(newQuantity);
        mShoppingListManager.updateShoppingListItem(item);
    }

    @Override
    public Observable<List<Category>> getCategoryList() {
        return mShoppingListManager.getAllCategoriesFromSubject();
    }

    @Override
    public Observable<ShoppingListItem> updateBookmarkForItem(BrochureVM item, ShoppingListItem shoppingListItem, boolean hasBookmark) {
        // hasBookmark is the state before the toggle: false adds a clipping for the brochure, and
        // true removes the first clipping with that brochure id.
        if (!hasBookmark) {
            addBookmark(item, shoppingListItem);
        } else {
            deleteBookmark(item, shoppingListItem);
        }
        // The item is saved after the clipping change, and a fresh detail Observable for its id is
        // returned so the subscriber receives the item as the manager now holds it.
        mShoppingListManager.updateShoppingListItem(shoppingListItem);
        return mShoppingListManager.getShoppingListItemDetailObservable(shoppingListItem.getId());
    }

    @Override
    public Observable<List<ShoppingListItem>> changeItemCategory(ShoppingListItem itemToBeChanged, Category category) {
        // The new category id is set on the caller's item right away. The move itself happens only
        // once the returned Observable is subscribed and emits the group's items.
        itemToBeChanged.setCategoryId(category.getId());
        // UpdateAndMoveAction runs for each list of items in the item's group that the observable
        // emits. Both subscribing and observing use the io scheduler, so the manager calls never
        // run on the caller's thread.
        return mShoppingListManager.getAllShoppingListItemsForId(itemToBeChanged.getGroupId()).
                doOnNext(new UpdateAndMoveAction(category, itemToBeChanged)).
                subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * cares about increasing or creating new product information
     * from the item data
     */
    @Override
    public Observable<Void> incrementSuggestionCount(ShoppingListItem item, Category category) {
        // Products with the item's title are looked up, then counted or inserted in doOnNext. Each
        // emission is then mapped to an empty Observable, so the result emits no items and only
        // signals completion or error.
        return mShoppingListManager.getProductListByName(item.getTitle()).
                doOnNext(new IncrementSuggestionProductObserver(item, category)).
                flatMap(new Func1<List<Product>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(List<Product> products) {
                        return Observable.empty();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Builds a minimal Brochure from the view model so that a Clipping can be stored, pointing at
     * the page that matched the search.
     */
    private void addBookmark(BrochureVM item, ShoppingListItem shoppingListItem) {
        Brochure brochureForClipping = new Brochure();
        brochureForClipping.setPublisherName(item.getPublisherName());
        brochureForClipping.setBrochureId(item.getId());
        brochureForClipping.setPublisherIconUrl(item.getPublisherImage());

        // If validUntil cannot be parsed with DateHelper's format, the stack trace is printed and
        // the brochure is stored without a valid-until date being set.
        try {
            brochureForClipping.setValidUntil(DateHelper.dateInFormat().parse(item.getValidUntil()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both points of the region are (0,0), which gives an empty area. The clipping is tied to
        // the shopping list item through its id on the next line.
        Clipping clipping = new Clipping(brochureForClipping, item.getPageWithResult(), new Pair<>(new PointF(0, 0), new PointF(0, 0)), false);
        clipping.setShoppingListItemId(shoppingListItem.getId());
        mShoppingListManager.addClipping(clipping);
    }

    private void deleteBookmark(BrochureVM item, ShoppingListItem shoppingListItem) {
        // Only the first clipping with a matching brochure id is removed, and any later ones stay.
        // If none matches, nothing is removed and an error is logged.
        for (Clipping clipping : shoppingListItem.getClippings()) {
            if (clipping.getBrochureId() == item.getId()) {
                mShoppingListManager.removeClipping(clipping);
                return;
            }
        }

        Timber.e("Unable to find clipping for id:" + item.getId());
    }

    /**
     * reorganizes the list when moving an unchecked item from one
     * category to another, or just updates the item when it is checked
     */
    private class UpdateAndMoveAction implements Action1<List<ShoppingListItem>> {
        private final Category category;
        private final ShoppingListItem itemToBeChanged;

        public UpdateAndMoveAction(Category category, ShoppingListItem itemToBeChanged) {
            this.category = category;
            this.itemToBeChanged = itemToBeChanged;
        }

        /**
         * Returns the item's position when the item is unchecked and its position is at least
         * currentMax; otherwise it returns currentMax. Checked items never raise the running
         * maximum.
         */
        private int increasePositionIfUnchecked(int currentMax, ShoppingListItem item) {
            if (!item.isChecked() && item.getPosition() >= currentMax) {
                return item.getPosition();
            }
            return currentMax;
        }

        @Override
        public void call(List<ShoppingListItem> items) {
            // For an unchecked item, the group is walked in list order while the highest unchecked
            // position seen so far is tracked. The item moves to the position of the first item
            // already in the target category, or to that highest position if no item is in it.
            // Example with positions 0 (unchecked, A), 1 (unchecked, B) and 2 (checked, C): target
            // C moves it to 2, and target D moves it to 1. An empty list moves it to 0.
            if (!itemToBeChanged.isChecked()) {
                int lastUncheckedItemPosition = 0;
                for (ShoppingListItem item : items) {
                    lastUncheckedItemPosition = increasePositionIfUnchecked(lastUncheckedItemPosition, item);
                    if (item.getCategoryId() == category.getId()) {
                        mShoppingListManager.updateAndMoveItemWithChangedEvent(itemToBeChanged, item.getPosition());
                        return;
                    }
                }
                mShoppingListManager.updateAndMoveItemWithChangedEvent(itemToBeChanged, lastUncheckedItemPosition);
            }
            else {
                // A checked item is only saved with its new category id, and no move is requested.
                mShoppingListManager.updateShoppingListItem(itemToBeChanged);
            }
        }
    }

    /**
     * If a product matches both the item's title and the chosen category, its use count is raised
     * by two. Otherwise a new user product is inserted with use count 2.
     */
    private class IncrementSuggestionProductObserver implements Action1<List<Product>> {
        private final Category mCategory;
        private final ShoppingListItem mShoppingListItem;

        public IncrementSuggestionProductObserver(ShoppingListItem item, Category category) {
            mCategory = category;
            mShoppingListItem = item;
        }

        @Override
        public void call(List<Product> products) {
            if (!incrementExistingProductCount(products)) {
                insertNewProduct();
            }
        }

        private void insertNewProduct() {
            Product product = new Product();
            product.setName(mShoppingListItem.getTitle());
            product.setCategoryId(mCategory.getId());
            product.setIsUser(true);
            product.setUseCount(2);

            mShoppingListManager.insertProduct(product);
        }

        /**
         * A product matches only when its name equals the item title and its category id equals
         * the chosen category. Only the first match is counted, by calling
         * incrementProductUseCount twice, so an existing product gains 2 just as a new one starts
         * at 2.
         */
        private boolean incrementExistingProductCount(List<Product> products) {
            boolean incremented = false;
            for (Product product : products) {
                if (product.getName().equals(mShoppingListItem.getTitle()) && product.getCategoryId() == mCategory.getId()) {
                    mShoppingListManager.incrementProductUseCount(product.getId());
                    mShoppingListManager.incrementProductUseCount(product.getId());
                    incremented = true;
                    break;
                }
            }
            return incremented;
        }
    }
}
