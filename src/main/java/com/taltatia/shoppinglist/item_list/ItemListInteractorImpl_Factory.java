/*
 * Dagger factory that builds ItemListInteractorImpl from four Providers. It stores the providers
 * when created, through the constructor or the static create method, and get() builds a new
 * interactor each time it is called. Each call fetches the four dependencies from the providers in
 * the same order as the interactor's constructor parameters.
 */
package com.taltatia.shoppinglist.item_list;

import com.taltatia.common.search.SearchRepository;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemListInteractorImpl_Factory implements Factory<ItemListInteractorImpl> {
  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<GenericExceptionLogger> exceptionLoggerProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public ItemListInteractorImpl_Factory(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<GenericExceptionLogger> exceptionLoggerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // These null checks only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, in get().
    assert shoppingListManagerProvider != null;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    assert exceptionLoggerProvider != null;
    this.exceptionLoggerProvider = exceptionLoggerProvider;
    assert searchRepositoryProvider != null;
    this.searchRepositoryProvider = searchRepositoryProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  /**
   * No caching happens here. Each call makes a new interactor and calls get() again on every
   * provider.
   */
  @Override
  public final ItemListInteractorImpl get() {
    return new ItemListInteractorImpl(
        shoppingListManagerProvider.get(),
        exceptionLoggerProvider.get(),
        searchRepositoryProvider.get(),
        settingsStorageProvider.get());
  }

  public static Factory<ItemListInteractorImpl> create(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<GenericExceptionLogger> exceptionLoggerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new ItemListInteractorImpl_Factory(
        shoppingListManagerProvider,
        exceptionLoggerProvider,
        searchRepositoryProvider,
        settingsStorageProvider);
  }
}
