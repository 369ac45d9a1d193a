/*
 * Dagger factory for the UserSettings binding. get() obtains a UserSettingsSharedPreferences from
 * the provider, runs it through SettingsModule.providesUserSettings and returns it as
 * UserSettings. create() is a static shortcut for the constructor with the module and provider.
 */
package com.taltatia.common.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsModule_ProvidesUserSettingsFactory implements Factory<UserSettings> {
  private final SettingsModule module;
  private final Provider<UserSettingsSharedPreferences> userSettingsSharedPreferencesProvider;

  public SettingsModule_ProvidesUserSettingsFactory(
      SettingsModule module,
      Provider<UserSettingsSharedPreferences> userSettingsSharedPreferencesProvider) {  
    // The null checks hold only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert userSettingsSharedPreferencesProvider != null;
    this.userSettingsSharedPreferencesProvider = userSettingsSharedPreferencesProvider;
  }

  @Override
  public UserSettings get() {  
    // UserSettingsSharedPreferences_Factory constructs a new object on each get(), so an unscoped
    // graph gets a fresh instance for each call.
    UserSettings provided = module.providesUserSettings(userSettingsSharedPreferencesProvider.get());
    // The binding is not @Nullable, so a null provided value triggers a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserSettings> create(
      SettingsModule module,
      Provider<UserSettingsSharedPreferences> userSettingsSharedPreferencesProvider) {  
    return new SettingsModule_ProvidesUserSettingsFactory(module, userSettingsSharedPreferencesProvider);
  }
}
