/*
 * Produces the ShoppingListManager binding by fetching a ShoppingListManagerImpl from its provider
 * and passing it to the module's providesShoppingListManager. No result is stored between calls,
 * so instance sharing depends entirely on the provider and the module method.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.shoppinglist.operations.ShoppingListManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListModule_ProvidesShoppingListManagerFactory implements Factory<ShoppingListManager> {
  private final ShoppingListModule module;

  private final Provider<ShoppingListManagerImpl> shoppingListManagerImplProvider;

  public ShoppingListModule_ProvidesShoppingListManagerFactory(ShoppingListModule module, Provider<ShoppingListManagerImpl> shoppingListManagerImplProvider) {
    assert module != null;
    this.module = module;
    assert shoppingListManagerImplProvider != null;
    this.shoppingListManagerImplProvider = shoppingListManagerImplProvider;
  }

  @Override 
  public ShoppingListManager get() {  
    ShoppingListManager provided = module.providesShoppingListManager(shoppingListManagerImplProvider.get());
    // Rejecting null here keeps the ShoppingListManager binding non-null for every consumer,
    // failing at the point of injection instead of at first use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ShoppingListManager> create(ShoppingListModule module, Provider<ShoppingListManagerImpl> shoppingListManagerImplProvider) {  
    return new ShoppingListModule_ProvidesShoppingListManagerFactory(module, shoppingListManagerImplProvider);
  }
}
