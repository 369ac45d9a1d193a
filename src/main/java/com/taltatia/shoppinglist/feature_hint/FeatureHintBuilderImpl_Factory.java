/*
 * Supplies FeatureHintBuilderImpl instances for injection: each get() builds a new builder around
 * a SettingsStorage taken from the provider at that call, and create wraps a provider in such a
 * factory.
 */
package com.taltatia.shoppinglist.feature_hint;

import com.taltatia.common.settings.SettingsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureHintBuilderImpl_Factory implements Factory<FeatureHintBuilderImpl> {
  private final Provider<SettingsStorage> settingsStorageProvider;

  public FeatureHintBuilderImpl_Factory(Provider<SettingsStorage> settingsStorageProvider) {
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public final FeatureHintBuilderImpl get() {
    return new FeatureHintBuilderImpl(settingsStorageProvider.get());
  }

  public static Factory<FeatureHintBuilderImpl> create(
      Provider<SettingsStorage> settingsStorageProvider) {
    return new FeatureHintBuilderImpl_Factory(settingsStorageProvider);
  }
}
