/*
 * Dagger Factory that builds ItemDetailInteractorImpl from three Providers, one for each
 * constructor argument. The providers are stored, and they are queried only when get() is called.
 * So each get() asks every provider again and returns a new interactor rather than a cached one.
 */
package com.taltatia.shoppinglist.item_detail;

import com.taltatia.common.search.SearchRepository;
import com.taltatia.common.search.SearchResultToBrochureGroupVMConverter;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailInteractorImpl_Factory implements Factory<ItemDetailInteractorImpl> {
  private final Provider<ShoppingListManager> shoppingListManagerProvider;
  private final Provider<SearchRepository> searchRepositoryProvider;
  private final Provider<SearchResultToBrochureGroupVMConverter>
      searchResultToBrochureGroupVMConverterProvider;

  public ItemDetailInteractorImpl_Factory(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SearchResultToBrochureGroupVMConverter>
          searchResultToBrochureGroupVMConverterProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, when get() calls it.
    assert shoppingListManagerProvider != null;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    assert searchRepositoryProvider != null;
    this.searchRepositoryProvider = searchRepositoryProvider;
    assert searchResultToBrochureGroupVMConverterProvider != null;
    this.searchResultToBrochureGroupVMConverterProvider =
        searchResultToBrochureGroupVMConverterProvider;
  }

  @Override
  public ItemDetailInteractorImpl get() {
    // Arguments are fetched in constructor order: manager, search repository, then converter.
    return new ItemDetailInteractorImpl(
        shoppingListManagerProvider.get(),
        searchRepositoryProvider.get(),
        searchResultToBrochureGroupVMConverterProvider.get());
  }

  /**
   * Static alternative to the constructor that returns the same factory behind the Factory
   * interface.
   */
  public static Factory<ItemDetailInteractorImpl> create(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SearchResultToBrochureGroupVMConverter>
          searchResultToBrochureGroupVMConverterProvider) {
    return new ItemDetailInteractorImpl_Factory(
        shoppingListManagerProvider,
        searchRepositoryProvider,
        searchResultToBrochureGroupVMConverterProvider);
  }
}
