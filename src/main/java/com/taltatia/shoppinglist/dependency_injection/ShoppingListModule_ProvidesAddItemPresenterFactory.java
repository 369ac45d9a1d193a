/*
 * Connects AddItemPresenterImpl to the AddItemPresenter type that injection sites ask for, with
 * ShoppingListModule.providesAddItemPresenter deciding the returned object. create() and the
 * constructor build the same factory.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.add_item.AddItemPresenter;
import com.taltatia.shoppinglist.add_item.AddItemPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped AddItemPresenter binding. Each get() asks addItemPresenterImplProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesAddItemPresenterFactory implements Factory<AddItemPresenter> {
  private final ShoppingListModule module;
  private final Provider<AddItemPresenterImpl> addItemPresenterImplProvider;

  public ShoppingListModule_ProvidesAddItemPresenterFactory(
      ShoppingListModule module,
      Provider<AddItemPresenterImpl> addItemPresenterImplProvider) {
    // Java runs assert statements only when assertions are enabled, so in a normal run a null
    // argument is stored and shows up later as a NullPointerException from get().
    assert module != null;
    this.module = module;
    assert addItemPresenterImplProvider != null;
    this.addItemPresenterImplProvider = addItemPresenterImplProvider;
  }

  @Override
  public AddItemPresenter get() {
    AddItemPresenter provided = module.providesAddItemPresenter(addItemPresenterImplProvider.get());
    // The binding is not declared nullable, so a null from the module stops here instead of
    // reaching the injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AddItemPresenter> create(
      ShoppingListModule module,
      Provider<AddItemPresenterImpl> addItemPresenterImplProvider) {
    return new ShoppingListModule_ProvidesAddItemPresenterFactory(module, addItemPresenterImplProvider);
  }
}
