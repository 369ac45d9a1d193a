/*
 * Supplies BrochureViewStatsSettings by calling the module's provider method each time get() runs;
 * the factory stores only the module.
 */
package com.taltatia.common.brochures;

import com.taltatia.common.utils.BrochureViewStatsSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrochuresModule_ProvidesBrochureViewStatsSettingsFactory implements Factory<BrochureViewStatsSettings> {
  private final BrochuresModule module;

  public BrochuresModule_ProvidesBrochureViewStatsSettingsFactory(
      BrochuresModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BrochureViewStatsSettings get() {
    BrochureViewStatsSettings provided = module.providesBrochureViewStatsSettings();
    // A null from the module breaks the contract of a non-@Nullable binding, so it fails here at
    // injection time rather than later in the code that uses the settings.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BrochureViewStatsSettings> create(
      BrochuresModule module) {
    return new BrochuresModule_ProvidesBrochureViewStatsSettingsFactory(module);
  }
}
