/*
 * Dagger members injector that fills FavoriteButtonListener's package-visible mSettingsStorage
 * field. The provider is asked again on every injectMembers call, so the binding's scope decides
 * whether listeners share one storage.
 */
package com.taltatia.common.ui_common;

import com.taltatia.common.settings.SettingsStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteButtonListener_MembersInjector implements MembersInjector<FavoriteButtonListener> {
  private final Provider<SettingsStorage> mSettingsStorageProvider;

  public FavoriteButtonListener_MembersInjector(Provider<SettingsStorage> mSettingsStorageProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails later,
    // when a listener is injected.
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
  }

  @Override
  public final void injectMembers(FavoriteButtonListener instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSettingsStorage = mSettingsStorageProvider.get();
  }

  public static MembersInjector<FavoriteButtonListener> create(Provider<SettingsStorage> mSettingsStorageProvider) {
    return new FavoriteButtonListener_MembersInjector(mSettingsStorageProvider);
  }
}
