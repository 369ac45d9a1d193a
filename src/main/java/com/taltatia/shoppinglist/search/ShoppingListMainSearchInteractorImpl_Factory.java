/*
 * Dagger factory that builds a new ShoppingListMainSearchInteractorImpl on every get call, taking
 * one ShoppingListManager and one SettingsStorage from its providers each time. It holds providers
 * rather than values, so dependencies are looked up only when an instance is requested.
 */
package com.taltatia.shoppinglist.search;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListMainSearchInteractorImpl_Factory implements Factory<ShoppingListMainSearchInteractorImpl> {
  private final Provider<ShoppingListManager> shoppingListManagerProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;

  public ShoppingListMainSearchInteractorImpl_Factory(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<SettingsStorage> settingsStorageProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert shoppingListManagerProvider != null;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public final ShoppingListMainSearchInteractorImpl get() {  
    return new ShoppingListMainSearchInteractorImpl(
        shoppingListManagerProvider.get(), settingsStorageProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor directly.
   */
  public static Factory<ShoppingListMainSearchInteractorImpl> create(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<SettingsStorage> settingsStorageProvider) {  
    return new ShoppingListMainSearchInteractorImpl_Factory(shoppingListManagerProvider, settingsStorageProvider);
  }
}
