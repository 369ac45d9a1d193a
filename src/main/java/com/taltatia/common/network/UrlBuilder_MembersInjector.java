/*
 * Sets the four injected fields of a UrlBuilder from their Dagger providers. UrlBuilder's
 * constructor asks for injection before anything else. It then calls getBaseUrl and reads the
 * device type, which need mBasicConfigWrapper and mInstallationManager to be set already. The
 * other two fields are read later by the chained parameter methods.
 */
package com.taltatia.common.network;

import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.settings.SettingsStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UrlBuilder_MembersInjector implements MembersInjector<UrlBuilder> {
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<InstallationManager> mInstallationManagerProvider;
  private final Provider<LocationHelper> mLocationHelperProvider;
  private final Provider<BasicConfigWrapper> mBasicConfigWrapperProvider;

  public UrlBuilder_MembersInjector(Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<InstallationManager> mInstallationManagerProvider,
      Provider<LocationHelper> mLocationHelperProvider,
      Provider<BasicConfigWrapper> mBasicConfigWrapperProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later inside injectMembers.
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mInstallationManagerProvider != null;
    this.mInstallationManagerProvider = mInstallationManagerProvider;
    assert mLocationHelperProvider != null;
    this.mLocationHelperProvider = mLocationHelperProvider;
    assert mBasicConfigWrapperProvider != null;
    this.mBasicConfigWrapperProvider = mBasicConfigWrapperProvider;
  }

  @Override
  public final void injectMembers(UrlBuilder instance) {  
    // A null instance fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each provider for every injection. Whether builders share these objects
    // depends on how each provider is scoped, not on this class.
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mInstallationManager = mInstallationManagerProvider.get();
    instance.mLocationHelper = mLocationHelperProvider.get();
    instance.mBasicConfigWrapper = mBasicConfigWrapperProvider.get();
  }

  public static MembersInjector<UrlBuilder> create(
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<InstallationManager> mInstallationManagerProvider,
      Provider<LocationHelper> mLocationHelperProvider,
      Provider<BasicConfigWrapper> mBasicConfigWrapperProvider) {  
    // Builds the injector with the four providers in the same order the constructor takes them.
    return new UrlBuilder_MembersInjector(mSettingsStorageProvider, mInstallationManagerProvider, mLocationHelperProvider, mBasicConfigWrapperProvider);
  }
}
