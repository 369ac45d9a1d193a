/*
 * Supplies GroupListInteractorImpl instances for injection; each get() builds a new interactor
 * around a ShoppingListManager fetched from the provider at that call.
 */
package com.taltatia.shoppinglist.group_list;

import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupListInteractorImpl_Factory implements Factory<GroupListInteractorImpl> {
  private final Provider<ShoppingListManager> managerProvider;

  public GroupListInteractorImpl_Factory(Provider<ShoppingListManager> managerProvider) {
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public final GroupListInteractorImpl get() {
    return new GroupListInteractorImpl(managerProvider.get());
  }

  public static Factory<GroupListInteractorImpl> create(
      Provider<ShoppingListManager> managerProvider) {
    return new GroupListInteractorImpl_Factory(managerProvider);
  }
}
