/*
 * A Dagger Factory that builds a KrakenTrackerImpl from four providers. On every get call it takes
 * one value from each provider and passes them in the order the constructor expects.
 */
package com.taltatia.needed.tracking.platforms.kraken;

import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.needed.tracking.platforms.kraken.client.KrakenClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KrakenTrackerImpl_Factory implements Factory<KrakenTrackerImpl> {
  private final Provider<SettingsStorage> settingsStorageProvider;

  private final Provider<InstallationManager> installationManagerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<KrakenClient> clientProvider;

  public KrakenTrackerImpl_Factory(
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<InstallationManager> installationManagerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<KrakenClient> clientProvider) {
    // These null checks take effect only when assertions are enabled at runtime.
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
    assert installationManagerProvider != null;
    this.installationManagerProvider = installationManagerProvider;
    assert locationHelperProvider != null;
    this.locationHelperProvider = locationHelperProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  /**
   * Each call creates a new KrakenTrackerImpl, so any sharing of a single instance must come from
   * whatever wraps this factory.
   */
  @Override
  public KrakenTrackerImpl get() {
    // The arguments follow the constructor's order: settings storage, installation manager,
    // location helper, then client. All four types differ, so swapping two of them would not
    // compile.
    return new KrakenTrackerImpl(
        settingsStorageProvider.get(),
        installationManagerProvider.get(),
        locationHelperProvider.get(),
        clientProvider.get());
  }

  /**
   * A static entry point that does the same as the constructor and returns the factory typed as
   * Factory<KrakenTrackerImpl>.
   */
  public static Factory<KrakenTrackerImpl> create(
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<InstallationManager> installationManagerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<KrakenClient> clientProvider) {
    return new KrakenTrackerImpl_Factory(
        settingsStorageProvider,
        installationManagerProvider,
        locationHelperProvider,
        clientProvider);
  }
}
