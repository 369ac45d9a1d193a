/*
 * Resolves DynatraceManager by taking a DynatraceManagerImpl from its provider on each get() and
 * passing it through the module's providesDynatraceManager, which decides the returned object.
 */
package com.taltatia.common.tracking;

import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManager;
import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingModule_ProvidesDynatraceManagerFactory implements Factory<DynatraceManager> {
  private final TrackingModule module;
  private final Provider<DynatraceManagerImpl> dynatraceManagerImplProvider;

  public TrackingModule_ProvidesDynatraceManagerFactory(
      TrackingModule module,
      Provider<DynatraceManagerImpl> dynatraceManagerImplProvider) {
    assert module != null;
    this.module = module;
    assert dynatraceManagerImplProvider != null;
    this.dynatraceManagerImplProvider = dynatraceManagerImplProvider;
  }

  @Override
  public DynatraceManager get() {
    // Whether repeated calls share one implementation depends on the provider passed in; this
    // factory keeps nothing between calls.
    DynatraceManager provided = module.providesDynatraceManager(dynatraceManagerImplProvider.get());
    // A null result from the non-@Nullable method stops here with a NullPointerException rather
    // than reaching the consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DynatraceManager> create(
      TrackingModule module,
      Provider<DynatraceManagerImpl> dynatraceManagerImplProvider) {
    return new TrackingModule_ProvidesDynatraceManagerFactory(module, dynatraceManagerImplProvider);
  }
}
