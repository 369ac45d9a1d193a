/*
 * Resolves SyncInteractor by drawing a SyncInteractorImpl from the provider and passing it through
 * the module's providesSyncInteractor method, throwing if the module yields null. The constructor
 * must receive both collaborators non-null before get() can succeed.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.sync.SyncInteractor;
import com.taltatia.shoppinglist.sync.SyncInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListModule_ProvidesSyncInteractorFactory implements Factory<SyncInteractor> {
  private final ShoppingListModule module;

  private final Provider<SyncInteractorImpl> syncInteractorProvider;

  public ShoppingListModule_ProvidesSyncInteractorFactory(ShoppingListModule module, Provider<SyncInteractorImpl> syncInteractorProvider) {
    // Checked only with assertions enabled; a null module or provider otherwise goes unnoticed
    // until get() throws a NullPointerException.
    assert module != null;
    this.module = module;
    assert syncInteractorProvider != null;
    this.syncInteractorProvider = syncInteractorProvider;
  }

  @Override 
  public SyncInteractor get() {  
    SyncInteractor provided = module.providesSyncInteractor(syncInteractorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SyncInteractor> create(ShoppingListModule module, Provider<SyncInteractorImpl> syncInteractorProvider) {  
    return new ShoppingListModule_ProvidesSyncInteractorFactory(module, syncInteractorProvider);
  }
}
