/*
 * Dagger factory that builds an AddItemInteractorImpl from the ShoppingListManager and
 * SettingsStorage providers. create wraps the providers, and get builds the interactor.
 */
package com.taltatia.shoppinglist.add_item;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddItemInteractorImpl_Factory implements Factory<AddItemInteractorImpl> {
  private final Provider<ShoppingListManager> shoppingListManagerProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;

  public AddItemInteractorImpl_Factory(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    assert shoppingListManagerProvider != null;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public final AddItemInteractorImpl get() {
    // Each get call builds a new interactor, asking both providers again.
    return new AddItemInteractorImpl(
        shoppingListManagerProvider.get(), settingsStorageProvider.get());
  }

  public static Factory<AddItemInteractorImpl> create(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new AddItemInteractorImpl_Factory(
        shoppingListManagerProvider, settingsStorageProvider);
  }
}
