/*
 * Supplies SyncDBRepository by asking the module's providesSyncDBRepository to expose a
 * SyncDBRepositoryImpl obtained from the provider. get() keeps no state beyond the two final
 * fields, so repeated calls return the same or different objects depending only on those
 * collaborators.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.sync.SyncDBRepository;
import com.taltatia.shoppinglist.sync.SyncDBRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListModule_ProvidesSyncDBRepositoryFactory implements Factory<SyncDBRepository> {
  private final ShoppingListModule module;

  private final Provider<SyncDBRepositoryImpl> syncDBRepositoryProvider;

  public ShoppingListModule_ProvidesSyncDBRepositoryFactory(ShoppingListModule module, Provider<SyncDBRepositoryImpl> syncDBRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert syncDBRepositoryProvider != null;
    this.syncDBRepositoryProvider = syncDBRepositoryProvider;
  }

  @Override 
  public SyncDBRepository get() {  
    SyncDBRepository provided = module.providesSyncDBRepository(syncDBRepositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor, typed as Factory so callers depend only on
   * the interface.
   */
  public static Factory<SyncDBRepository> create(ShoppingListModule module, Provider<SyncDBRepositoryImpl> syncDBRepositoryProvider) {  
    return new ShoppingListModule_ProvidesSyncDBRepositoryFactory(module, syncDBRepositoryProvider);
  }
}
