/*
 * Makes ItemDetailInteractor injectable: get() pulls an ItemDetailInteractorImpl from its
 * provider, runs it through ShoppingListModule.providesItemDetailInteractor and returns the
 * module's value, rejecting null with a NullPointerException. create() builds the same factory as
 * the constructor.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.item_detail.ItemDetailInteractor;
import com.taltatia.shoppinglist.item_detail.ItemDetailInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped ItemDetailInteractor binding. Each get() asks itemDetailInteractorImplProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesItemDetailInteractorFactory implements Factory<ItemDetailInteractor> {
  private final ShoppingListModule module;
  private final Provider<ItemDetailInteractorImpl> itemDetailInteractorImplProvider;

  public ShoppingListModule_ProvidesItemDetailInteractorFactory(
      ShoppingListModule module,
      Provider<ItemDetailInteractorImpl> itemDetailInteractorImplProvider) {
    // The assert statements only check when assertions are enabled; otherwise a null argument is
    // accepted and the failure moves to the first get().
    assert module != null;
    this.module = module;
    assert itemDetailInteractorImplProvider != null;
    this.itemDetailInteractorImplProvider = itemDetailInteractorImplProvider;
  }

  @Override
  public ItemDetailInteractor get() {
    // Any exception from the provider or from the module method passes straight out of get(), as
    // nothing here catches it.
    ItemDetailInteractor provided = module.providesItemDetailInteractor(itemDetailInteractorImplProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ItemDetailInteractor> create(
      ShoppingListModule module,
      Provider<ItemDetailInteractorImpl> itemDetailInteractorImplProvider) {
    return new ShoppingListModule_ProvidesItemDetailInteractorFactory(module, itemDetailInteractorImplProvider);
  }
}
