/*
 * Creates a NewCategoryInteractorImpl from a ShoppingListManager and a SettingsStorage taken from
 * their providers. Each get call constructs a new instance with whatever those providers currently
 * return.
 */
package com.taltatia.shoppinglist.new_category;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewCategoryInteractorImpl_Factory implements Factory<NewCategoryInteractorImpl> {
  private final Provider<ShoppingListManager> shoppingListManagerProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public NewCategoryInteractorImpl_Factory(Provider<ShoppingListManager> shoppingListManagerProvider, Provider<SettingsStorage> settingsStorageProvider) {  
    // These asserts only run when Java assertions are enabled. Otherwise a null provider surfaces
    // as a NullPointerException in get.
    assert shoppingListManagerProvider != null;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public NewCategoryInteractorImpl get() {  
    return new NewCategoryInteractorImpl(shoppingListManagerProvider.get(), settingsStorageProvider.get());
  }

  public static Factory<NewCategoryInteractorImpl> create(Provider<ShoppingListManager> shoppingListManagerProvider, Provider<SettingsStorage> settingsStorageProvider) {  
    return new NewCategoryInteractorImpl_Factory(shoppingListManagerProvider, settingsStorageProvider);
  }
}
