/*
 * Dagger factory that builds a new SyncRepositoryImpl on each get(). Dependencies come from their
 * providers at call time, in the order the constructor expects.
 */
package com.taltatia.shoppinglist.sync;

import android.content.Context;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncRepositoryImpl_Factory implements Factory<SyncRepositoryImpl> {
  /**
   * The four providers are held without calling them until get().
   */
  private final Provider<SyncDBRepository> syncDBRepositoryProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  private final Provider<CognitoWrapper> cognitoWrapperProvider;

  private final Provider<Context> contextProvider;

  public SyncRepositoryImpl_Factory(
      Provider<SyncDBRepository> syncDBRepositoryProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<CognitoWrapper> cognitoWrapperProvider,
      Provider<Context> contextProvider) {
    // These null checks apply only when Java assertions are enabled.
    assert syncDBRepositoryProvider != null;
    this.syncDBRepositoryProvider = syncDBRepositoryProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
    assert cognitoWrapperProvider != null;
    this.cognitoWrapperProvider = cognitoWrapperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncRepositoryImpl get() {
    return new SyncRepositoryImpl(
        syncDBRepositoryProvider.get(),
        settingsStorageProvider.get(),
        cognitoWrapperProvider.get(),
        contextProvider.get());
  }

  /**
   * Static entry point for wiring; it is equivalent to calling the constructor.
   */
  public static Factory<SyncRepositoryImpl> create(
      Provider<SyncDBRepository> syncDBRepositoryProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<CognitoWrapper> cognitoWrapperProvider,
      Provider<Context> contextProvider) {
    return new SyncRepositoryImpl_Factory(
        syncDBRepositoryProvider,
        settingsStorageProvider,
        cognitoWrapperProvider,
        contextProvider);
  }
}
