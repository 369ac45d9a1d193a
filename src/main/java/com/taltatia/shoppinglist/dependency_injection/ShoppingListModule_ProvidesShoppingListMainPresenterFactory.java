/*
 * Resolves the ShoppingListMainPresenter binding: get() obtains a ShoppingListMainPresenterImpl
 * from the stored provider and lets the module's providesShoppingListMainPresenter decide what to
 * return for the interface type. The module and provider are set once in the constructor and
 * reused on every call.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.main.ShoppingListMainPresenter;
import com.taltatia.shoppinglist.main.ShoppingListMainPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListModule_ProvidesShoppingListMainPresenterFactory implements Factory<ShoppingListMainPresenter> {
  private final ShoppingListModule module;

  private final Provider<ShoppingListMainPresenterImpl> shoppingListMainPresenterImplProvider;

  public ShoppingListModule_ProvidesShoppingListMainPresenterFactory(ShoppingListModule module, Provider<ShoppingListMainPresenterImpl> shoppingListMainPresenterImplProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert shoppingListMainPresenterImplProvider != null;
    this.shoppingListMainPresenterImplProvider = shoppingListMainPresenterImplProvider;
  }

  @Override 
  public ShoppingListMainPresenter get() {  
    ShoppingListMainPresenter provided = module.providesShoppingListMainPresenter(shoppingListMainPresenterImplProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ShoppingListMainPresenter> create(ShoppingListModule module, Provider<ShoppingListMainPresenterImpl> shoppingListMainPresenterImplProvider) {  
    return new ShoppingListModule_ProvidesShoppingListMainPresenterFactory(module, shoppingListMainPresenterImplProvider);
  }
}
