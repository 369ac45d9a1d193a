/*
 * Dagger factory that builds a ShoppingListMainPresenterImpl from four providers: the main
 * interactor, the search interactor, the sync interactor and the tracking notifier. The
 * constructor or the static create stores the providers. Every get() then pulls one value from
 * each, in that order, and passes them to the presenter's constructor.
 */
package com.taltatia.shoppinglist.main;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractor;
import com.taltatia.shoppinglist.sync.SyncInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListMainPresenterImpl_Factory implements Factory<ShoppingListMainPresenterImpl> {
  private final Provider<ShoppingListMainInteractor> interactorProvider;

  private final Provider<ShoppingListMainSearchInteractor> shoppingListMainSearchInteractorProvider;

  private final Provider<SyncInteractor> syncInteractorProvider;

  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  public ShoppingListMainPresenterImpl_Factory(
      Provider<ShoppingListMainInteractor> interactorProvider,
      Provider<ShoppingListMainSearchInteractor> shoppingListMainSearchInteractorProvider,
      Provider<SyncInteractor> syncInteractorProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException at the first get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert shoppingListMainSearchInteractorProvider != null;
    this.shoppingListMainSearchInteractorProvider = shoppingListMainSearchInteractorProvider;
    assert syncInteractorProvider != null;
    this.syncInteractorProvider = syncInteractorProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
  }

  @Override
  public ShoppingListMainPresenterImpl get() {
    // Each call builds a new presenter and asks every provider again, so whether the dependencies
    // are shared depends on how each provider is scoped.
    return new ShoppingListMainPresenterImpl(
        interactorProvider.get(),
        shoppingListMainSearchInteractorProvider.get(),
        syncInteractorProvider.get(),
        trackingEventNotifierProvider.get());
  }

  public static Factory<ShoppingListMainPresenterImpl> create(
      Provider<ShoppingListMainInteractor> interactorProvider,
      Provider<ShoppingListMainSearchInteractor> shoppingListMainSearchInteractorProvider,
      Provider<SyncInteractor> syncInteractorProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider) {
    // Does the same as calling the constructor, but returns the result typed as the Factory
    // interface.
    return new ShoppingListMainPresenterImpl_Factory(
        interactorProvider,
        shoppingListMainSearchInteractorProvider,
        syncInteractorProvider,
        trackingEventNotifierProvider);
  }
}
