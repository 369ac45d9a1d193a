/*
 * Builds a new BrochureParserImpl on every get() call from the Context and
 * BrochureViewStatsSettings providers, so no parser instance is kept here. create() is a static
 * shortcut for the constructor.
 */
package com.taltatia.common.brochures;

import android.content.Context;

import com.taltatia.common.utils.BrochureViewStatsSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrochureParserImpl_Factory implements Factory<BrochureParserImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BrochureViewStatsSettings>
      brochureViewStatsSettingsProvider;

  public BrochureParserImpl_Factory(
      Provider<Context> contextProvider,
      Provider<BrochureViewStatsSettings> brochureViewStatsSettingsProvider) {  
    // These asserts reject null providers only when Java assertions are enabled; otherwise a null
    // provider fails later, on the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert brochureViewStatsSettingsProvider != null;
    this.brochureViewStatsSettingsProvider = brochureViewStatsSettingsProvider;
  }

  @Override
  public BrochureParserImpl get() {  
    return new BrochureParserImpl(
        contextProvider.get(), brochureViewStatsSettingsProvider.get());
  }

  public static Factory<BrochureParserImpl> create(
      Provider<Context> contextProvider,
      Provider<BrochureViewStatsSettings> brochureViewStatsSettingsProvider) {  
    return new BrochureParserImpl_Factory(contextProvider, brochureViewStatsSettingsProvider);
  }

}
