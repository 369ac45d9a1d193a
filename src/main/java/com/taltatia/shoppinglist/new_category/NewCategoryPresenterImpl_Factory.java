/*
 * Creates a NewCategoryPresenterImpl from a NewCategoryInteractor and a TrackingEventNotifier
 * taken from their providers. Each get call constructs a new presenter.
 */
package com.taltatia.shoppinglist.new_category;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewCategoryPresenterImpl_Factory implements Factory<NewCategoryPresenterImpl> {
  private final Provider<NewCategoryInteractor> interactorProvider;

  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  public NewCategoryPresenterImpl_Factory(Provider<NewCategoryInteractor> interactorProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider) {  
    // These asserts only run when Java assertions are enabled. Otherwise a null provider fails
    // later, inside get.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
  }

  @Override
  public NewCategoryPresenterImpl get() {  
    return new NewCategoryPresenterImpl(interactorProvider.get(), trackingEventNotifierProvider.get());
  }

  public static Factory<NewCategoryPresenterImpl> create(Provider<NewCategoryInteractor> interactorProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider) {  
    return new NewCategoryPresenterImpl_Factory(interactorProvider, trackingEventNotifierProvider);
  }
}
