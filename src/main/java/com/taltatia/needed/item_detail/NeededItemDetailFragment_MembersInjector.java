/*
 * Fills the injectable fields of the item-detail fragment. The base class's injector runs first,
 * then the location helper and exception logger are taken from their providers and written
 * straight into the fragment's package-visible fields. The static create method only wraps the
 * three providers in a new injector.
 */
package com.taltatia.needed.item_detail;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.shoppinglist.item_detail.ItemDetailFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NeededItemDetailFragment_MembersInjector implements MembersInjector<NeededItemDetailFragment> {
  private final MembersInjector<ItemDetailFragment> supertypeInjector;
  private final Provider<LocationHelper> mLocationHelperProvider;
  private final Provider<GenericExceptionLogger> mGenericExceptionLoggerProvider;

  public NeededItemDetailFragment_MembersInjector(MembersInjector<ItemDetailFragment> supertypeInjector, Provider<LocationHelper> mLocationHelperProvider, Provider<GenericExceptionLogger> mGenericExceptionLoggerProvider) {  
    // These asserts check only when assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mLocationHelperProvider != null;
    this.mLocationHelperProvider = mLocationHelperProvider;
    assert mGenericExceptionLoggerProvider != null;
    this.mGenericExceptionLoggerProvider = mGenericExceptionLoggerProvider;
  }

  @Override
  public final void injectMembers(NeededItemDetailFragment instance) {
    // A null fragment is rejected with a message before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this subclass's own fields.
    supertypeInjector.injectMembers(instance);
    // Whether each get() returns a new or a shared object depends on how the provider is bound.
    instance.mLocationHelper = mLocationHelperProvider.get();
    instance.mGenericExceptionLogger = mGenericExceptionLoggerProvider.get();
  }

  public static MembersInjector<NeededItemDetailFragment> create(MembersInjector<ItemDetailFragment> supertypeInjector, Provider<LocationHelper> mLocationHelperProvider, Provider<GenericExceptionLogger> mGenericExceptionLoggerProvider) {  
      return new NeededItemDetailFragment_MembersInjector(supertypeInjector, mLocationHelperProvider, mGenericExceptionLoggerProvider);
  }
}
