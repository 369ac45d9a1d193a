package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.group_list.GroupListPresenter;
import com.taltatia.shoppinglist.group_list.GroupListPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped GroupListPresenter binding. Each get() asks presenterProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesShoppingListGroupPresenterFactory implements Factory<GroupListPresenter> {
  private final ShoppingListModule module;
  private final Provider<GroupListPresenterImpl> presenterProvider;

  public ShoppingListModule_ProvidesShoppingListGroupPresenterFactory(
      ShoppingListModule module,
      Provider<GroupListPresenterImpl> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public GroupListPresenter get() {
    GroupListPresenter provided = module.providesShoppingListGroupPresenter(presenterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GroupListPresenter> create(
      ShoppingListModule module,
      Provider<GroupListPresenterImpl> presenterProvider) {
    return new ShoppingListModule_ProvidesShoppingListGroupPresenterFactory(module, presenterProvider);
  }
}
