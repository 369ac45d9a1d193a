/*
 * Fills the two @Inject fields of LocationUpdateObservableGenerator by writing
 * mLocationPreferences and mLocationHelper directly. This works because those fields are
 * package-private and the injector is in the same package. Both fields must be set before
 * getObservable's deferred body runs, since that body dereferences both.
 */
package com.taltatia.common.location;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationUpdateObservableGenerator_MembersInjector
    implements MembersInjector<LocationUpdateObservableGenerator> {
  private final Provider<LocationPreferences> mLocationPreferencesProvider;
  private final Provider<LocationHelper> mLocationHelperProvider;

  public LocationUpdateObservableGenerator_MembersInjector(
      Provider<LocationPreferences> mLocationPreferencesProvider,
      Provider<LocationHelper> mLocationHelperProvider) {
    assert mLocationPreferencesProvider != null;
    this.mLocationPreferencesProvider = mLocationPreferencesProvider;
    assert mLocationHelperProvider != null;
    this.mLocationHelperProvider = mLocationHelperProvider;
  }

  @Override
  public final void injectMembers(LocationUpdateObservableGenerator instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on every injection, so each instance gets whatever they hand
    // out per call.
    instance.mLocationPreferences = mLocationPreferencesProvider.get();
    instance.mLocationHelper = mLocationHelperProvider.get();
  }

  public static MembersInjector<LocationUpdateObservableGenerator> create(
      Provider<LocationPreferences> mLocationPreferencesProvider,
      Provider<LocationHelper> mLocationHelperProvider) {
    return new LocationUpdateObservableGenerator_MembersInjector(mLocationPreferencesProvider, mLocationHelperProvider);
  }
}
