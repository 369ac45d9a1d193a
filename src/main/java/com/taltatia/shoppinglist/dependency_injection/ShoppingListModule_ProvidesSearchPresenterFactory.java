package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.main.ShoppingListQuickAddPresenter;
import com.taltatia.shoppinglist.main.ShoppingListQuickAddPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped ShoppingListQuickAddPresenter binding. Each get() asks searchPresenterProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesSearchPresenterFactory implements Factory<ShoppingListQuickAddPresenter> {
  private final ShoppingListModule module;
  private final Provider<ShoppingListQuickAddPresenterImpl> searchPresenterProvider;

  public ShoppingListModule_ProvidesSearchPresenterFactory(
      ShoppingListModule module,
      Provider<ShoppingListQuickAddPresenterImpl> searchPresenterProvider) {
    assert module != null;
    this.module = module;
    assert searchPresenterProvider != null;
    this.searchPresenterProvider = searchPresenterProvider;
  }

  @Override
  public ShoppingListQuickAddPresenter get() {
    ShoppingListQuickAddPresenter provided = module.providesSearchPresenter(searchPresenterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ShoppingListQuickAddPresenter> create(
      ShoppingListModule module,
      Provider<ShoppingListQuickAddPresenterImpl> searchPresenterProvider) {
    return new ShoppingListModule_ProvidesSearchPresenterFactory(module, searchPresenterProvider);
  }
}
