/*
 * Feeds search-as-you-type results into an item list fragment and turns a picked suggestion into a
 * shopping list item. onResume subscribes to the fragment's search text. The search interactor
 * turns each query into a category-to-products map, FlatSuggestibleListConverter flattens that
 * into at most five Suggestion rows, and searchSuggestionsObserver hands them to the fragment.
 * onPause ends the subscription, so onResume and onPause are meant to alternate to keep a single
 * live stream.
 */
package com.taltatia.shoppinglist.main;

import android.text.TextUtils;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.item_list.ItemListFragment;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractor;
import com.taltatia.shoppinglist.tracking.events.ShoppingListSuggestionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ShoppingListQuickAddPresenterImpl implements ShoppingListQuickAddPresenter {

  private final TrackingEventNotifier trackingEventNotifier;
  private ShoppingListMainSearchInteractor shoppingListMainSearchInteractor;
  private ItemListFragment itemListView;

  /**
   * Holds the stream started by the latest onResume. It stays set after onPause, and unsubscribing
   * an RxJava Subscription twice has no further effect.
   */
  private Subscription searchSubscription;

  public ShoppingListQuickAddPresenterImpl(ShoppingListMainSearchInteractor shoppingListMainSearchInteractor,
                                           TrackingEventNotifier trackingEventNotifier) {
    this.shoppingListMainSearchInteractor = shoppingListMainSearchInteractor;
    this.trackingEventNotifier = trackingEventNotifier;
  }

  @Override
  public void onResume(ItemListFragment itemListFragment) {
    // The fragment is kept for searchSuggestionsObserver, which writes each result list into it.
    searchSubscription = createSearchObservable(itemListFragment.getSearchView())
            .subscribe(searchSuggestionsObserver);
    itemListView = itemListFragment;
  }

  @Override
  public void onPause() {
    // The field is null only before the first onResume. Unsubscribing stops further results but
    // leaves itemListView pointing at the fragment.
    if (searchSubscription != null) {
      searchSubscription.unsubscribe();
    }
  }

  @Override
  public void onSuggestionSelected(Suggestion item) {
    // The tracking event records the suggestion's own source; rows built by the converter below
    // carry the source SearchSuggestion.
    trackingEventNotifier.notifyEvent(new ShoppingListSuggestionSource(item.getSource()));
    shoppingListMainSearchInteractor.createShoppingListItem(item.getName(), item.getId(), item.getCategoryId());
  }

  private Observable<List<Suggestible>> createSearchObservable(Observable<String> searchViewObservable) {
    return searchViewObservable
            .flatMap(new Func1<String, Observable<Map<Category, List<Product>>>>() {
              @Override
              public Observable<Map<Category, List<Product>>> call(String query) {
                Map<Category, List<Product>> empty = new HashMap<>();
                // TextUtils.isEmpty also covers a null query. An empty query skips the lookup and
                // emits an empty map, which the converter turns into an empty list for the
                // fragment.
                return TextUtils.isEmpty(query) ? Observable.just(empty)
                        : shoppingListMainSearchInteractor.getCategoryProductMapObservable(query);
              }
            })
            .flatMap(new FlatSuggestibleListConverter())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Flattens one lookup result into Suggestion rows. Each category contributes at most
   * MAX_ITEMS_PER_CATEGORY products in list order, categories follow the map's iteration order,
   * and the whole list is cut to QUICK_ADD_RESULTS_LIMIT.
   */
  private class FlatSuggestibleListConverter
          implements Func1<Map<Category, List<Product>>, Observable<List<Suggestible>>> {
    private static final int MAX_ITEMS_PER_CATEGORY = 10;
    private static final int QUICK_ADD_RESULTS_LIMIT = 5;

    private Observable<List<Suggestible>> getFlatCategoriesAndProducts(final Map<Category, List<Product>>
                                                                               categoryProductListMap) {
      Observable<List<Suggestible>> flatObservable;
      final List<Suggestible> suggestions = new ArrayList<>();

      if (categoryProductListMap.isEmpty()) {
        flatObservable = Observable.just(suggestions);
      } else {
        for (Iterator<Map.Entry<Category, List<Product>>> entryIterator =
             categoryProductListMap.entrySet().iterator(); entryIterator.hasNext(); ) {

          final Map.Entry<Category, List<Product>> entry = entryIterator.next();
          List<Product> products = entry.getValue();

          if (products.size() > 0) {
            final Category category = entry.getKey();
            final List<Product> limitedList = limitList(products);

            iterateProductsAndAddToSuggestionsResult(limitedList, category, suggestions);
          }

          // Every visited entry is removed, including those with no products, so the caller's map
          // is empty after conversion.
          entryIterator.remove();
        }
        // Example: categories yielding 12 and 3 products give 10 + 3 = 13 rows, cut to the first
        // 5, so all five come from whichever category was iterated first. The emitted list is a
        // subList view of suggestions.
        flatObservable = Observable.just(suggestions.subList(0, Math.min(suggestions.size(), QUICK_ADD_RESULTS_LIMIT)));
      }

      return flatObservable;
    }

    private List<Product> limitList(List<Product> productListFromMapEntry) {
      // Returns the input list itself when it has 10 or fewer products, otherwise a subList view
      // of its first 10.
      return productListFromMapEntry.size() > MAX_ITEMS_PER_CATEGORY
              ? productListFromMapEntry.subList(0, MAX_ITEMS_PER_CATEGORY) : productListFromMapEntry;
    }

    private void iterateProductsAndAddToSuggestionsResult(final List<Product> products,
                                                          final Category category,
                                                          List<Suggestible> sugggestibleToReturn) {
      Suggestion searchSuggestion;

      for (Product p : products) {
        // The id and category id come from the product, while the colour and category name come
        // from the map key. The source set here is what onSuggestionSelected later reports to
        // tracking.
        searchSuggestion = new Suggestion.Builder()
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

  private Observer<List<Suggestible>> searchSuggestionsObserver = new Observer<List<Suggestible>>() {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
      // Under the RxJava contract an error ends the subscription, so after one failed lookup no
      // more results arrive until the next onResume subscribes again.
      Timber.e(e, "error on SuggestionsOnNext");
    }

    @Override
    public void onNext(List<Suggestible> searchSuggestions) {
      // Runs on the main thread because of observeOn. Each call hands the fragment a complete list
      // of at most five entries.
      itemListView.updateSearchResults(searchSuggestions);
    }
  };

}
