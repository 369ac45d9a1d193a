/*
 * Builds the ItemListPresenter binding: an ItemListPresenterImpl from its provider is passed to
 * providesItemListPresenter, whose non-null result is returned.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.item_list.ItemListPresenter;
import com.taltatia.shoppinglist.item_list.ItemListPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped ItemListPresenter binding. Each get() asks itemListPresenterImplProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesItemListPresenterFactory implements Factory<ItemListPresenter> {
  /**
   * The module decides what providesItemListPresenter returns for the implementation it is given.
   */
  private final ShoppingListModule module;
  private final Provider<ItemListPresenterImpl> itemListPresenterImplProvider;

  public ShoppingListModule_ProvidesItemListPresenterFactory(
      ShoppingListModule module,
      Provider<ItemListPresenterImpl> itemListPresenterImplProvider) {
    // Only checked with assertions enabled; a null module would otherwise surface as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert itemListPresenterImplProvider != null;
    this.itemListPresenterImplProvider = itemListPresenterImplProvider;
  }

  @Override
  public ItemListPresenter get() {
    // The implementation is fetched before the module method runs, so a failure building it is
    // thrown from here.
    ItemListPresenter provided = module.providesItemListPresenter(itemListPresenterImplProvider.get());
    // Null is rejected because the provides method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ItemListPresenter> create(
      ShoppingListModule module,
      Provider<ItemListPresenterImpl> itemListPresenterImplProvider) {
    return new ShoppingListModule_ProvidesItemListPresenterFactory(module, itemListPresenterImplProvider);
  }
}
