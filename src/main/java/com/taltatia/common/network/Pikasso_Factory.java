/*
 * Creates a Pikasso from the Context and InstallationManager providers on every get(); it keeps no
 * instance itself.
 */
package com.taltatia.common.network;

import android.content.Context;

import com.taltatia.common.installation.InstallationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Pikasso_Factory implements Factory<Pikasso> {
  private final Provider<Context> contextProvider;
  private final Provider<InstallationManager> installationManagerProvider;

  public Pikasso_Factory(Provider<Context> contextProvider, Provider<InstallationManager> installationManagerProvider) {
    // Enforced only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert installationManagerProvider != null;
    this.installationManagerProvider = installationManagerProvider;
  }

  @Override
  public Pikasso get() {
    // Each call builds a new Pikasso and with it a new Picasso and downloader, so two get() calls
    // on this factory never share one.
    return new Pikasso(contextProvider.get(), installationManagerProvider.get());
  }

  public static Factory<Pikasso> create(Provider<Context> contextProvider, Provider<InstallationManager> installationManagerProvider) {
    return new Pikasso_Factory(contextProvider, installationManagerProvider);
  }
}
