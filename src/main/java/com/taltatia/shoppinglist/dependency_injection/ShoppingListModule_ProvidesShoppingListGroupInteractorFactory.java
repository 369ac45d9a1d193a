package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.group_list.GroupListInteractor;
import com.taltatia.shoppinglist.group_list.GroupListInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped GroupListInteractor binding. Each get() asks interactorProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesShoppingListGroupInteractorFactory implements Factory<GroupListInteractor> {
  private final ShoppingListModule module;
  private final Provider<GroupListInteractorImpl> interactorProvider;

  public ShoppingListModule_ProvidesShoppingListGroupInteractorFactory(
      ShoppingListModule module,
      Provider<GroupListInteractorImpl> interactorProvider) {
    assert module != null;
    this.module = module;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public GroupListInteractor get() {
    GroupListInteractor provided = module.providesShoppingListGroupInteractor(interactorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GroupListInteractor> create(
      ShoppingListModule module,
      Provider<GroupListInteractorImpl> interactorProvider) {
    return new ShoppingListModule_ProvidesShoppingListGroupInteractorFactory(module, interactorProvider);
  }
}
