/*
 * Builds a HomeInteractorImpl from a ShoppingListManager provider and a SettingsStorage provider,
 * asking both on every get call and constructing a new interactor each time; create is a static
 * shortcut to the constructor.
 */
package com.taltatia.needed.home;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeInteractorImpl_Factory implements Factory<HomeInteractorImpl> {
  private final Provider<ShoppingListManager> managerProvider;
  private final Provider<SettingsStorage> storageProvider;

  public HomeInteractorImpl_Factory(Provider<ShoppingListManager> managerProvider, Provider<SettingsStorage> storageProvider) {  
    // The asserts only run with assertions enabled, so without them a null provider would surface
    // later as a NullPointerException in get.
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override
  public final HomeInteractorImpl get() {    
    return new HomeInteractorImpl(managerProvider.get(), storageProvider.get());
  }

  public static Factory<HomeInteractorImpl> create(Provider<ShoppingListManager> managerProvider, Provider<SettingsStorage> storageProvider) {  
    return new HomeInteractorImpl_Factory(managerProvider, storageProvider);
  }
}
