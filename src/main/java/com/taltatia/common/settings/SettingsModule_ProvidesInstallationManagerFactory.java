/*
 * Dagger factory for the InstallationManager binding. Each get() call takes an
 * InstallationManagerImpl from the stored provider, passes it through
 * SettingsModule.providesInstallationManager and returns it as the interface. The module and
 * provider come in through the constructor or create().
 */
package com.taltatia.common.settings;

import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.installation.InstallationManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsModule_ProvidesInstallationManagerFactory implements Factory<InstallationManager> {
  private final SettingsModule module;
  private final Provider<InstallationManagerImpl> installationManagerImplProvider;

  public SettingsModule_ProvidesInstallationManagerFactory(
      SettingsModule module,
      Provider<InstallationManagerImpl> installationManagerImplProvider) {  
    // Checked only when assertions are enabled, so a null argument is not reliably rejected here.
    assert module != null;
    this.module = module;
    assert installationManagerImplProvider != null;
    this.installationManagerImplProvider = installationManagerImplProvider;
  }

  @Override
  public InstallationManager get() {  
    // A fresh provider lookup happens on each get(), so instance reuse depends entirely on the
    // provider.
    InstallationManager provided = module.providesInstallationManager(installationManagerImplProvider.get());
    // The binding is not @Nullable, so returning null fails fast with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InstallationManager> create(
      SettingsModule module,
      Provider<InstallationManagerImpl> installationManagerImplProvider) {  
    return new SettingsModule_ProvidesInstallationManagerFactory(module, installationManagerImplProvider);
  }
}
