/*
 * Supplies AddItemInteractor on demand by calling ShoppingListModule.providesAddItemInteractor
 * with an implementation taken from its provider.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.add_item.AddItemInteractor;
import com.taltatia.shoppinglist.add_item.AddItemInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListModule_ProvidesAddItemInteractorFactory implements Factory<AddItemInteractor> {
  private final ShoppingListModule module;
  private final Provider<AddItemInteractorImpl> addItemInteractorImplProvider;

  public ShoppingListModule_ProvidesAddItemInteractorFactory(
      ShoppingListModule module,
      Provider<AddItemInteractorImpl> addItemInteractorImplProvider) {
    assert module != null;
    this.module = module;
    assert addItemInteractorImplProvider != null;
    this.addItemInteractorImplProvider = addItemInteractorImplProvider;
  }

  @Override
  public final AddItemInteractor get() {
    // Each get() asks the provider again, and nothing is cached here because the binding is
    // unscoped, so two calls can return two different interactors.
    AddItemInteractor provided = module.providesAddItemInteractor(addItemInteractorImplProvider.get());
    // A null from the module method is turned into an exception at once, so consumers never
    // receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AddItemInteractor> create(
      ShoppingListModule module,
      Provider<AddItemInteractorImpl> addItemInteractorImplProvider) {
    // Static counterpart of the constructor, returning the factory typed as the Factory interface.
    return new ShoppingListModule_ProvidesAddItemInteractorFactory(module, addItemInteractorImplProvider);
  }
}
