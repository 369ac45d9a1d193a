/*
 * Dagger Factory that builds ItemDetailPresenterImpl from four Providers matching its constructor.
 * Each get() queries every provider again and returns a new presenter, and nothing here caches
 * one.
 */
package com.taltatia.shoppinglist.item_detail;

import com.taltatia.common.app_dependency_resolver.FunctionalityResolver;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailPresenterImpl_Factory implements Factory<ItemDetailPresenterImpl> {
  private final Provider<ItemDetailInteractor> interactorProvider;
  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;
  private final Provider<FunctionalityResolver> functionalityResolverProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;

  public ItemDetailPresenterImpl_Factory(
      Provider<ItemDetailInteractor> interactorProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider,
      Provider<FunctionalityResolver> functionalityResolverProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, when get() calls it.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
    assert functionalityResolverProvider != null;
    this.functionalityResolverProvider = functionalityResolverProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public ItemDetailPresenterImpl get() {
    // Provider values are passed in constructor order: interactor, tracking notifier,
    // functionality resolver, then settings storage.
    return new ItemDetailPresenterImpl(
        interactorProvider.get(),
        trackingEventNotifierProvider.get(),
        functionalityResolverProvider.get(),
        settingsStorageProvider.get());
  }

  /**
   * Static alternative to the constructor that returns the factory typed as Factory.
   */
  public static Factory<ItemDetailPresenterImpl> create(
      Provider<ItemDetailInteractor> interactorProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider,
      Provider<FunctionalityResolver> functionalityResolverProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new ItemDetailPresenterImpl_Factory(
        interactorProvider,
        trackingEventNotifierProvider,
        functionalityResolverProvider,
        settingsStorageProvider);
  }
}
