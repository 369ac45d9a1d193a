/*
 * Dagger factory that builds a new ShoppingListMainInteractorImpl on each get() call, taking the
 * manager, location helper and settings storage from their providers at that moment. Storing the
 * providers rather than their values means each new instance gets whatever the providers return at
 * that time. create is a static shorthand for the constructor.
 */
package com.taltatia.shoppinglist.main;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListMainInteractorImpl_Factory implements Factory<ShoppingListMainInteractorImpl> {
  private final Provider<ShoppingListManager> shoppingListManagerProvider;
  private final Provider<LocationHelper> locationHelperProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;

  public ShoppingListMainInteractorImpl_Factory(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider fails later, inside get().
    assert shoppingListManagerProvider != null;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    assert locationHelperProvider != null;
    this.locationHelperProvider = locationHelperProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public ShoppingListMainInteractorImpl get() {
    return new ShoppingListMainInteractorImpl(
        shoppingListManagerProvider.get(),
        locationHelperProvider.get(),
        settingsStorageProvider.get());
  }

  public static Factory<ShoppingListMainInteractorImpl> create(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new ShoppingListMainInteractorImpl_Factory(shoppingListManagerProvider, locationHelperProvider, settingsStorageProvider);
  }
}
