/*
 * Turns an ItemListInteractorImpl into the ItemListInteractor binding by way of the module's
 * providesItemListInteractor, and refuses a null result.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.item_list.ItemListInteractor;
import com.taltatia.shoppinglist.item_list.ItemListInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped ItemListInteractor binding. Each get() asks itemListInteractorImplProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesItemListInteractorFactory implements Factory<ItemListInteractor> {
  private final ShoppingListModule module;
  /**
   * Asked once per get(); the factory itself keeps no instance between calls.
   */
  private final Provider<ItemListInteractorImpl> itemListInteractorImplProvider;

  public ShoppingListModule_ProvidesItemListInteractorFactory(
      ShoppingListModule module,
      Provider<ItemListInteractorImpl> itemListInteractorImplProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, in get(), with a NullPointerException.
    assert module != null;
    this.module = module;
    assert itemListInteractorImplProvider != null;
    this.itemListInteractorImplProvider = itemListInteractorImplProvider;
  }

  @Override
  public ItemListInteractor get() {
    ItemListInteractor provided = module.providesItemListInteractor(itemListInteractorImplProvider.get());
    // A null from the module stops here, so the injected class never receives a null interactor.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ItemListInteractor> create(
      ShoppingListModule module,
      Provider<ItemListInteractorImpl> itemListInteractorImplProvider) {
    // Same result as calling the constructor directly.
    return new ShoppingListModule_ProvidesItemListInteractorFactory(module, itemListInteractorImplProvider);
  }
}
