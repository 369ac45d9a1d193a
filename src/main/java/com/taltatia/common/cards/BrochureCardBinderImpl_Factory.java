/*
 * Dagger-style factory that keeps one provider for each BrochureCardBinderImpl constructor
 * argument. It builds a new binder on every get, pulling one value from each provider at that
 * moment.
 */
package com.taltatia.common.cards;

import android.content.Context;

import com.taltatia.common.network.Pikasso;
import com.taltatia.common.utils.BrochureViewStatsSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrochureCardBinderImpl_Factory implements Factory<BrochureCardBinderImpl> {

  private final Provider<Context> contextProvider;

  private final Provider<Pikasso> pikassoProvider;

  private final Provider<BrochureViewStatsSettings> brochureViewStatsSettingsProvider;

  public BrochureCardBinderImpl_Factory(
      Provider<Context> contextProvider,
      Provider<Pikasso> pikassoProvider,
      Provider<BrochureViewStatsSettings> brochureViewStatsSettingsProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert pikassoProvider != null;
    this.pikassoProvider = pikassoProvider;
    assert brochureViewStatsSettingsProvider != null;
    this.brochureViewStatsSettingsProvider = brochureViewStatsSettingsProvider;
  }

  @Override
  public BrochureCardBinderImpl get() {
    // Each call returns a separate binder instance, built from whatever the three providers return
    // at that call.
    return new BrochureCardBinderImpl(
        contextProvider.get(), pikassoProvider.get(), brochureViewStatsSettingsProvider.get());
  }

  // Static shorthand for the constructor, returned as the Factory interface.
  public static Factory<BrochureCardBinderImpl> create(
      Provider<Context> contextProvider,
      Provider<Pikasso> pikassoProvider,
      Provider<BrochureViewStatsSettings> brochureViewStatsSettingsProvider) {
    return new BrochureCardBinderImpl_Factory(
        contextProvider, pikassoProvider, brochureViewStatsSettingsProvider);
  }
}
