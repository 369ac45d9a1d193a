/*
 * Dagger factory that builds a new CardLocationBinderImpl on each get call, passing it the
 * LocationHelper from its provider.
 */
package com.taltatia.common.cards;

import com.taltatia.common.location.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardLocationBinderImpl_Factory implements Factory<CardLocationBinderImpl> {
  private final Provider<LocationHelper> locationHelperProvider;

  public CardLocationBinderImpl_Factory(Provider<LocationHelper> locationHelperProvider) {  
    assert locationHelperProvider != null;
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public final CardLocationBinderImpl get() {  
    // The helper is fetched from the provider per instance, so its sharing follows that provider's
    // scope.
    return new CardLocationBinderImpl(locationHelperProvider.get());
  }

  public static Factory<CardLocationBinderImpl> create(Provider<LocationHelper> locationHelperProvider) {  
      return new CardLocationBinderImpl_Factory(locationHelperProvider);
  }
}
