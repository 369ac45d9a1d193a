/*
 * Dagger factory for the SettingsStorage binding. get() takes a SharedPreferencesStorage from the
 * provider, passes it to SettingsModule.providesSettingsStorage and returns the result, while
 * create() builds the factory from the same two dependencies.
 */
package com.taltatia.common.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsModule_ProvidesSettingsStorageFactory implements Factory<SettingsStorage> {
  private final SettingsModule module;
  private final Provider<SharedPreferencesStorage> settingsStorageImplProvider;

  public SettingsModule_ProvidesSettingsStorageFactory(
      SettingsModule module,
      Provider<SharedPreferencesStorage> settingsStorageImplProvider) {  
    // The asserts are skipped unless assertions are enabled, so a null would only show up later in
    // get().
    assert module != null;
    this.module = module;
    assert settingsStorageImplProvider != null;
    this.settingsStorageImplProvider = settingsStorageImplProvider;
  }

  @Override
  public SettingsStorage get() {  
    // SharedPreferencesStorage_Factory builds a new object on each get(), so without a scope each
    // call yields a new storage.
    SettingsStorage provided = module.providesSettingsStorage(settingsStorageImplProvider.get());
    // The provides method is non-nullable, so a null result is rejected here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SettingsStorage> create(
      SettingsModule module,
      Provider<SharedPreferencesStorage> settingsStorageImplProvider) {  
    return new SettingsModule_ProvidesSettingsStorageFactory(module, settingsStorageImplProvider);
  }
}
