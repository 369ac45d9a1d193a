/*
 * Binds ShoppingListMainSearchInteractor to whatever the module returns when given a
 * ShoppingListMainSearchInteractorImpl from the provider. Construction stores both dependencies,
 * get() performs the provider call and then the module call in that order, and create offers the
 * same construction typed as the Factory interface.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractor;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListModule_ProvidesShoppingListMainSearchInteractorFactory implements Factory<ShoppingListMainSearchInteractor> {
  private final ShoppingListModule module;

  private final Provider<ShoppingListMainSearchInteractorImpl> shoppingListMainSearchInteractorImplProvider;

  public ShoppingListModule_ProvidesShoppingListMainSearchInteractorFactory(ShoppingListModule module, Provider<ShoppingListMainSearchInteractorImpl> shoppingListMainSearchInteractorImplProvider) {
    assert module != null;
    this.module = module;
    assert shoppingListMainSearchInteractorImplProvider != null;
    this.shoppingListMainSearchInteractorImplProvider = shoppingListMainSearchInteractorImplProvider;
  }

  @Override 
  public ShoppingListMainSearchInteractor get() {  
    // The provider is queried before the module method runs, so any exception raised while
    // building the implementation propagates out of get() before the module is involved.
    ShoppingListMainSearchInteractor provided = module.providesShoppingListMainSearchInteractor(shoppingListMainSearchInteractorImplProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returning the Factory interface keeps callers independent of this concrete class.
   */
  public static Factory<ShoppingListMainSearchInteractor> create(ShoppingListModule module, Provider<ShoppingListMainSearchInteractorImpl> shoppingListMainSearchInteractorImplProvider) {  
    return new ShoppingListModule_ProvidesShoppingListMainSearchInteractorFactory(module, shoppingListMainSearchInteractorImplProvider);
  }
}
