/*
 * Dagger MembersInjector that fills BasicConfig's four @Inject fields from their providers.
 * BasicConfig calls inject on the component as the first step of its constructor, because
 * initializeUrls and getBaseConfiguration read these fields right after. The static create method
 * and the constructor both just store the providers.
 */
package com.taltatia.common.network;

import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.network.helper.BasicConfigParser;
import com.taltatia.common.settings.SettingsStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicConfig_MembersInjector implements MembersInjector<BasicConfig> {
  private final Provider<InstallationManager> mInstallationManagerProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<NetworkConnector> mWebConnectorProvider;
  private final Provider<BasicConfigParser> mBasicConfigParserProvider;

  public BasicConfig_MembersInjector(
      Provider<InstallationManager> mInstallationManagerProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<NetworkConnector> mWebConnectorProvider,
      Provider<BasicConfigParser> mBasicConfigParserProvider) {  
    // These asserts run only when assertions are enabled, so a null provider otherwise surfaces as
    // a NullPointerException in injectMembers.
    assert mInstallationManagerProvider != null;
    this.mInstallationManagerProvider = mInstallationManagerProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mWebConnectorProvider != null;
    this.mWebConnectorProvider = mWebConnectorProvider;
    assert mBasicConfigParserProvider != null;
    this.mBasicConfigParserProvider = mBasicConfigParserProvider;
  }

  @Override
  public final void injectMembers(BasicConfig instance) {  
    // This is an explicit check rather than an assert, so it also runs when assertions are
    // disabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives provider.get() at injection time; whether that is a shared instance
    // depends on the provider's binding scope.
    instance.mInstallationManager = mInstallationManagerProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mWebConnector = mWebConnectorProvider.get();
    instance.mBasicConfigParser = mBasicConfigParserProvider.get();
  }

  public static MembersInjector<BasicConfig> create(
      Provider<InstallationManager> mInstallationManagerProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<NetworkConnector> mWebConnectorProvider,
      Provider<BasicConfigParser> mBasicConfigParserProvider) {  
    return new BasicConfig_MembersInjector(
        mInstallationManagerProvider, mSettingsStorageProvider, mWebConnectorProvider, mBasicConfigParserProvider);
  }
}
