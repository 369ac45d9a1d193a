/*
 * Builds the ShoppingListOperations binding by taking a ShoppingListDbOperator from the provider
 * and handing it to the module's providesShoppingListOperations. Module and provider are captured
 * once; each get() repeats the provider call and the module call.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.operations.ShoppingListDbOperator;
import com.taltatia.shoppinglist.operations.ShoppingListOperations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListModule_ProvidesShoppingListOperationsFactory implements Factory<ShoppingListOperations> {
  private final ShoppingListModule module;

  /**
   * Yields the ShoppingListDbOperator argument; the factory passes whatever this returns straight
   * to the module without inspecting it.
   */
  private final Provider<ShoppingListDbOperator> shoppingListDbOperatorImplProvider;

  public ShoppingListModule_ProvidesShoppingListOperationsFactory(ShoppingListModule module, Provider<ShoppingListDbOperator> shoppingListDbOperatorImplProvider) {
    assert module != null;
    this.module = module;
    assert shoppingListDbOperatorImplProvider != null;
    this.shoppingListDbOperatorImplProvider = shoppingListDbOperatorImplProvider;
  }

  @Override 
  public ShoppingListOperations get() {  
    ShoppingListOperations provided = module.providesShoppingListOperations(shoppingListDbOperatorImplProvider.get());
    // If the module returns null, get() throws instead of returning it, so ShoppingListOperations
    // consumers never see null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ShoppingListOperations> create(ShoppingListModule module, Provider<ShoppingListDbOperator> shoppingListDbOperatorImplProvider) {  
    return new ShoppingListModule_ProvidesShoppingListOperationsFactory(module, shoppingListDbOperatorImplProvider);
  }
}
