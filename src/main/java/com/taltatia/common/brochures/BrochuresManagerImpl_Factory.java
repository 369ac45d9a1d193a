/*
 * Creates a new BrochuresManagerImpl on each get() call. It draws the location helper, settings
 * storage, network connector, read-stats settings and parser from their providers at that moment.
 * Because each call asks the parser provider again, whether managers share a parser depends on
 * that provider's binding, not on this class. The static create() only wraps the constructor.
 */
package com.taltatia.common.brochures;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.utils.BrochureViewStatsSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrochuresManagerImpl_Factory implements Factory<BrochuresManagerImpl> {
  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  private final Provider<NetworkConnector> connectorProvider;

  private final Provider<BrochureViewStatsSettings>
      brochureViewStatsSettingsProvider;

  private final Provider<BrochureParser> brochureParserProvider;

  public BrochuresManagerImpl_Factory(
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<NetworkConnector> connectorProvider,
      Provider<BrochureViewStatsSettings> brochureViewStatsSettingsProvider,
      Provider<BrochureParser> brochureParserProvider) {  
    // These null checks run only with Java assertions enabled; without them, a null provider
    // surfaces as a NullPointerException on the first get().
    assert locationHelperProvider != null;
    this.locationHelperProvider = locationHelperProvider;  
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;  
    assert connectorProvider != null;
    this.connectorProvider = connectorProvider;  
    assert brochureViewStatsSettingsProvider != null;
    this.brochureViewStatsSettingsProvider = brochureViewStatsSettingsProvider;  
    assert brochureParserProvider != null;
    this.brochureParserProvider = brochureParserProvider;
  }

  @Override
  public BrochuresManagerImpl get() {  
    // Arguments follow the constructor's parameter order, and all five are fetched fresh from
    // their providers on each call.
    return new BrochuresManagerImpl(
        locationHelperProvider.get(),
        settingsStorageProvider.get(),
        connectorProvider.get(),
        brochureViewStatsSettingsProvider.get(),
        brochureParserProvider.get());
  }

  public static Factory<BrochuresManagerImpl> create(
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<NetworkConnector> connectorProvider,
      Provider<BrochureViewStatsSettings> brochureViewStatsSettingsProvider,
      Provider<BrochureParser> brochureParserProvider) {  
    return new BrochuresManagerImpl_Factory(
        locationHelperProvider,
        settingsStorageProvider,
        connectorProvider,
        brochureViewStatsSettingsProvider,
        brochureParserProvider);
  }

}
