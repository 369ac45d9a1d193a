/*
 * Dagger factory that creates an AddItemPresenterImpl on each get, using an interactor from the
 * injected provider.
 */
package com.taltatia.shoppinglist.add_item;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddItemPresenterImpl_Factory implements Factory<AddItemPresenterImpl> {
  private final Provider<AddItemInteractor> interactorProvider;

  public AddItemPresenterImpl_Factory(Provider<AddItemInteractor> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public final AddItemPresenterImpl get() {
    return new AddItemPresenterImpl(interactorProvider.get());
  }

  public static Factory<AddItemPresenterImpl> create(Provider<AddItemInteractor> interactorProvider) {
    return new AddItemPresenterImpl_Factory(interactorProvider);
  }
}
