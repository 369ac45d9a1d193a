/*
 * Dagger factory that builds a new ShoppingListManagerImpl on every get() call, pulling the store,
 * Context and SettingsStorage from their providers at that moment. Scoping to a single instance is
 * applied outside this class.
 */
package com.taltatia.shoppinglist.operations;

import android.content.Context;

import com.taltatia.common.settings.SettingsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListManagerImpl_Factory implements Factory<ShoppingListManagerImpl> {
  private final Provider<ShoppingListOperations> dbOperatorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public ShoppingListManagerImpl_Factory(
      Provider<ShoppingListOperations> dbOperatorProvider,
      Provider<Context> contextProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // The assertions only run when assertions are enabled; otherwise a null provider would fail
    // later, inside get().
    assert dbOperatorProvider != null;
    this.dbOperatorProvider = dbOperatorProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public ShoppingListManagerImpl get() {
    // Each provider is queried on every call, so each call yields a separate manager.
    return new ShoppingListManagerImpl(
        dbOperatorProvider.get(), contextProvider.get(), settingsStorageProvider.get());
  }

  public static Factory<ShoppingListManagerImpl> create(
      Provider<ShoppingListOperations> dbOperatorProvider,
      Provider<Context> contextProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new ShoppingListManagerImpl_Factory(
        dbOperatorProvider, contextProvider, settingsStorageProvider);
  }
}
