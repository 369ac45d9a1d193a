package com.taltatia.shoppinglist.item_list;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. It sits in this package because the presenter's constructor is package-private.
 * Each get() returns a new presenter built from both providers.
 */
public final class ItemListPresenterImpl_Factory implements Factory<ItemListPresenterImpl> {
  private final Provider<ItemListInteractor> itemListInteractorProvider;

  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  public ItemListPresenterImpl_Factory(Provider<ItemListInteractor> itemListInteractorProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider) {
    assert itemListInteractorProvider != null;
    this.itemListInteractorProvider = itemListInteractorProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
  }

  @Override
  public ItemListPresenterImpl get() {
    return new ItemListPresenterImpl(itemListInteractorProvider.get(), trackingEventNotifierProvider.get());
  }

  public static Factory<ItemListPresenterImpl> create(Provider<ItemListInteractor> itemListInteractorProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider) {
    return new ItemListPresenterImpl_Factory(itemListInteractorProvider, trackingEventNotifierProvider);
  }
}
