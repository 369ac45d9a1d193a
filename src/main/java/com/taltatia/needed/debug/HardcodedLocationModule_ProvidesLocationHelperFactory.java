/*
 * Turns a HarcodedLocationHelper from its provider into the LocationHelper binding; get() is
 * final, keeps no instance between calls and throws NullPointerException when the module returns
 * null. The static create() only wraps the constructor.
 */
package com.taltatia.needed.debug;

import com.taltatia.common.location.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces the LocationHelper for injection. It delegates to
 * HardcodedLocationModule.providesLocationHelper with the fixed-location helper.
 */
public final class HardcodedLocationModule_ProvidesLocationHelperFactory implements Factory<LocationHelper> {
  private final HardcodedLocationModule module;
  private final Provider<HarcodedLocationHelper> harcodedLocationHelperProvider;

  public HardcodedLocationModule_ProvidesLocationHelperFactory(
      HardcodedLocationModule module,
      Provider<HarcodedLocationHelper> harcodedLocationHelperProvider) {
    // The assert lines guard against null only when assertions are enabled; otherwise a null is
    // kept until get() dereferences it.
    assert module != null;
    this.module = module;
    assert harcodedLocationHelperProvider != null;
    this.harcodedLocationHelperProvider = harcodedLocationHelperProvider;
  }

  @Override
  public final LocationHelper get() {
    // Provider first, module second: the helper instance exists before providesLocationHelper
    // decides which LocationHelper is returned.
    LocationHelper provided = module.providesLocationHelper(harcodedLocationHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocationHelper> create(
      HardcodedLocationModule module,
      Provider<HarcodedLocationHelper> harcodedLocationHelperProvider) {
    return new HardcodedLocationModule_ProvidesLocationHelperFactory(module, harcodedLocationHelperProvider);
  }
}
