/*
 * Dagger factory that builds a new SyncInteractorImpl on each get(). Each dependency is pulled
 * from its provider at that moment, so the provider's scope decides sharing.
 */
package com.taltatia.shoppinglist.sync;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncInteractorImpl_Factory implements Factory<SyncInteractorImpl> {
  private final Provider<SettingsStorage> settingsStorageProvider;

  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<CognitoWrapper> cognitoWrapperProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  public SyncInteractorImpl_Factory(
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<CognitoWrapper> cognitoWrapperProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
    assert shoppingListManagerProvider != null;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    assert cognitoWrapperProvider != null;
    this.cognitoWrapperProvider = cognitoWrapperProvider;
    assert syncRepositoryProvider != null;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  /**
   * No caching: every call constructs a fresh interactor, though the sync flags and the timer are
   * static and shared.
   */
  @Override
  public SyncInteractorImpl get() {
    return new SyncInteractorImpl(
        settingsStorageProvider.get(),
        shoppingListManagerProvider.get(),
        cognitoWrapperProvider.get(),
        syncRepositoryProvider.get());
  }

  /**
   * Static shortcut to the constructor, typed as the Factory interface.
   */
  public static Factory<SyncInteractorImpl> create(
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<CognitoWrapper> cognitoWrapperProvider,
      Provider<SyncRepository> syncRepositoryProvider) {
    return new SyncInteractorImpl_Factory(
        settingsStorageProvider,
        shoppingListManagerProvider,
        cognitoWrapperProvider,
        syncRepositoryProvider);
  }
}
