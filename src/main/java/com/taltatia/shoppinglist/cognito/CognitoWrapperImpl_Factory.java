/*
 * Dagger factory that builds a new CognitoWrapperImpl on each get call, using the current values
 * from its context and installation manager providers.
 */
package com.taltatia.shoppinglist.cognito;

import android.content.Context;

import com.taltatia.common.installation.InstallationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CognitoWrapperImpl_Factory implements Factory<CognitoWrapperImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<InstallationManager> installationManagerProvider;

  public CognitoWrapperImpl_Factory(
      Provider<Context> contextProvider,
      Provider<InstallationManager> installationManagerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert installationManagerProvider != null;
    this.installationManagerProvider = installationManagerProvider;
  }

  @Override
  public final CognitoWrapperImpl get() {
    // Each call constructs a new wrapper, which opens a fresh credentials provider and both
    // datasets.
    return new CognitoWrapperImpl(contextProvider.get(), installationManagerProvider.get());
  }

  public static Factory<CognitoWrapperImpl> create(
      Provider<Context> contextProvider,
      Provider<InstallationManager> installationManagerProvider) {
    return new CognitoWrapperImpl_Factory(contextProvider, installationManagerProvider);
  }
}
