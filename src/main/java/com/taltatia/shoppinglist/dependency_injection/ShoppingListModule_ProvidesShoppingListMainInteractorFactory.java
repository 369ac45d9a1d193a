/*
 * Supplies ShoppingListMainInteractor instances by taking a ShoppingListMainInteractorImpl from
 * the injected provider and passing it through the module's providesShoppingListMainInteractor
 * method. Both collaborators are fixed at construction, and each get() call repeats the full
 * lookup with nothing cached here.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.main.ShoppingListMainInteractor;
import com.taltatia.shoppinglist.main.ShoppingListMainInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListModule_ProvidesShoppingListMainInteractorFactory implements Factory<ShoppingListMainInteractor> {
  private final ShoppingListModule module;

  /**
   * Source of the concrete implementation handed to the module; whether it yields a shared or
   * fresh object is decided by this provider, not by the factory.
   */
  private final Provider<ShoppingListMainInteractorImpl> shoppingListMainInteractorImplProvider;

  public ShoppingListModule_ProvidesShoppingListMainInteractorFactory(ShoppingListModule module, Provider<ShoppingListMainInteractorImpl> shoppingListMainInteractorImplProvider) {
    assert module != null;
    this.module = module;
    assert shoppingListMainInteractorImplProvider != null;
    this.shoppingListMainInteractorImplProvider = shoppingListMainInteractorImplProvider;
  }

  @Override 
  public ShoppingListMainInteractor get() {  
    ShoppingListMainInteractor provided = module.providesShoppingListMainInteractor(shoppingListMainInteractorImplProvider.get());
    // A null result from the module becomes an immediate NullPointerException, so callers of get()
    // never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ShoppingListMainInteractor> create(ShoppingListModule module, Provider<ShoppingListMainInteractorImpl> shoppingListMainInteractorImplProvider) {  
    return new ShoppingListModule_ProvidesShoppingListMainInteractorFactory(module, shoppingListMainInteractorImplProvider);
  }
}
