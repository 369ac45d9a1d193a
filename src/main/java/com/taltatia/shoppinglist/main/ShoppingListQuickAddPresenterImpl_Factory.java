/*
 * Dagger factory for ShoppingListQuickAddPresenterImpl. It stores a search interactor provider and
 * a tracking notifier provider, and each get() builds a new presenter from one value of each.
 */
package com.taltatia.shoppinglist.main;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListQuickAddPresenterImpl_Factory implements Factory<ShoppingListQuickAddPresenterImpl> {
  private final Provider<ShoppingListMainSearchInteractor> interactorProvider;

  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  public ShoppingListQuickAddPresenterImpl_Factory(
      Provider<ShoppingListMainSearchInteractor> interactorProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider) {
    // Asserts run only with JVM assertions enabled. Without them a null provider is stored and
    // fails at the first get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
  }

  @Override
  public ShoppingListQuickAddPresenterImpl get() {
    return new ShoppingListQuickAddPresenterImpl(
        interactorProvider.get(), trackingEventNotifierProvider.get());
  }

  public static Factory<ShoppingListQuickAddPresenterImpl> create(
      Provider<ShoppingListMainSearchInteractor> interactorProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider) {
    // Static shorthand for the constructor, returning the result typed as Factory.
    return new ShoppingListQuickAddPresenterImpl_Factory(interactorProvider, trackingEventNotifierProvider);
  }
}
