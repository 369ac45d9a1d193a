/*
 * Supplies a LocationHelper on each get() call by taking a FlavorFeatureResolver, a
 * GooglePlayServicesLocationHelper and a StandardLocationHelper from their providers and handing
 * all three to LocationModule.providesLocationHelper, which returns the helper to use. A null
 * result from that module method becomes a NullPointerException, so callers never receive null.
 * The static create method only wraps the constructor so the class can be used as a Dagger
 * Factory.
 */
package com.taltatia.common.location;

import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationModule_ProvidesLocationHelperFactory implements Factory<LocationHelper> {
  private final LocationModule module;
  private final Provider<FlavorFeatureResolver> flavorFeatureResolverProvider;
  private final Provider<GooglePlayServicesLocationHelper> googlePlayServicesLocationHelperProvider;
  private final Provider<StandardLocationHelper> standardLocationHelperProvider;

  public LocationModule_ProvidesLocationHelperFactory(
      LocationModule module,
      Provider<FlavorFeatureResolver> flavorFeatureResolverProvider,
      Provider<GooglePlayServicesLocationHelper> googlePlayServicesLocationHelperProvider,
      Provider<StandardLocationHelper> standardLocationHelperProvider) {
    // These asserts check for null only when Java assertions are enabled. Otherwise a null
    // argument is stored and fails later, when get() runs.
    assert module != null;
    this.module = module;
    assert flavorFeatureResolverProvider != null;
    this.flavorFeatureResolverProvider = flavorFeatureResolverProvider;
    assert googlePlayServicesLocationHelperProvider != null;
    this.googlePlayServicesLocationHelperProvider = googlePlayServicesLocationHelperProvider;
    assert standardLocationHelperProvider != null;
    this.standardLocationHelperProvider = standardLocationHelperProvider;
  }

  @Override
  public final LocationHelper get() {
    // All three providers are asked again on every get() call. Whether the helpers are shared or
    // new therefore depends on what those providers return on each call.
    LocationHelper provided = module.providesLocationHelper(flavorFeatureResolverProvider.get(), googlePlayServicesLocationHelperProvider.get(), standardLocationHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocationHelper> create(
      LocationModule module,
      Provider<FlavorFeatureResolver> flavorFeatureResolverProvider,
      Provider<GooglePlayServicesLocationHelper> googlePlayServicesLocationHelperProvider,
      Provider<StandardLocationHelper> standardLocationHelperProvider) {
    return new LocationModule_ProvidesLocationHelperFactory(module, flavorFeatureResolverProvider, googlePlayServicesLocationHelperProvider, standardLocationHelperProvider);
  }
}
