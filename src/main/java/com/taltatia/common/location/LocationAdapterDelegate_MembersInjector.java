/*
 * Fills the field-injected LocationHelper of a LocationAdapterDelegate from its provider, asking
 * the provider again on each injection, and rejects a null target with NullPointerException.
 */
package com.taltatia.common.location;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationAdapterDelegate_MembersInjector implements MembersInjector<LocationAdapterDelegate> {
  private final Provider<LocationHelper> mLocationHelperProvider;

  public LocationAdapterDelegate_MembersInjector(Provider<LocationHelper> mLocationHelperProvider) {
    // Checked only when Java assertions are enabled, so a null provider otherwise fails at the
    // first injection.
    assert mLocationHelperProvider != null;
    this.mLocationHelperProvider = mLocationHelperProvider;
  }

  @Override
  public final void injectMembers(LocationAdapterDelegate instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLocationHelper = mLocationHelperProvider.get();
  }

  public static MembersInjector<LocationAdapterDelegate> create(Provider<LocationHelper> mLocationHelperProvider) {    
    return new LocationAdapterDelegate_MembersInjector(mLocationHelperProvider);
  }
}
