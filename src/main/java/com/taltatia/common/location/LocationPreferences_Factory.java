/*
 * Builds a new LocationPreferences on each get() call from the Context and SettingsStorage that
 * the providers return at that moment. create() only wraps the constructor.
 */
package com.taltatia.common.location;

import android.content.Context;

import com.taltatia.common.settings.SettingsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPreferences_Factory implements Factory<LocationPreferences> {
  private final Provider<Context> contextProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;

  public LocationPreferences_Factory(
      Provider<Context> contextProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // These null checks run only with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public final LocationPreferences get() {
    return new LocationPreferences(contextProvider.get(), settingsStorageProvider.get());
  }

  public static Factory<LocationPreferences> create(
      Provider<Context> contextProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new LocationPreferences_Factory(contextProvider, settingsStorageProvider);
  }
}
