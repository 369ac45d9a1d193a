/*
 * Provides the SyncRepository binding: get() takes a SyncRepositoryImpl from the provider, passes
 * it to the module's providesSyncRepository and returns the result after a null check. Both
 * dependencies are final and set once.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.sync.SyncRepository;
import com.taltatia.shoppinglist.sync.SyncRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListModule_ProvidesSyncRepositoryFactory implements Factory<SyncRepository> {
  private final ShoppingListModule module;

  private final Provider<SyncRepositoryImpl> syncRepositoryProvider;

  public ShoppingListModule_ProvidesSyncRepositoryFactory(ShoppingListModule module, Provider<SyncRepositoryImpl> syncRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert syncRepositoryProvider != null;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  @Override 
  public SyncRepository get() {  
    // The implementation is fetched on every call rather than once, so the scoping of the returned
    // repository is controlled by the provider and the module method, not here.
    SyncRepository provided = module.providesSyncRepository(syncRepositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SyncRepository> create(ShoppingListModule module, Provider<SyncRepositoryImpl> syncRepositoryProvider) {  
    return new ShoppingListModule_ProvidesSyncRepositoryFactory(module, syncRepositoryProvider);
  }
}
