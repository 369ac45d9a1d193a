/*
 * Builds a HomePresenterImpl by taking one value from each of its eight providers and passing them
 * to the constructor; create is a static shortcut to that constructor. Because HomePresenterImpl's
 * constructor registers the Adjust and Kraken tracking handlers, every get call repeats those
 * registrations, so code that needs one presenter should keep the instance instead of calling get
 * again.
 */
package com.taltatia.needed.home;

import android.content.Context;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTrackingHandlerRegisterer;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTrackingHandlerRegisterer;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenterImpl_Factory implements Factory<HomePresenterImpl> {
  /**
   * There is one provider per constructor parameter of HomePresenterImpl, and none is asked for a
   * value until get runs.
   */
  private final Provider<Context> contextProvider;
  private final Provider<LocationHelper> locationHelperProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;
  private final Provider<LocalyticsTracker> trackerProvider;
  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;
  private final Provider<AdjustTrackingHandlerRegisterer> adjustTrackingHandlerRegistererProvider;
  private final Provider<HomeInteractor> interactorProvider;
  private final Provider<KrakenTrackingHandlerRegisterer> krakenTrackingHandlerRegistererProvider;

  public HomePresenterImpl_Factory(Provider<Context> contextProvider, Provider<LocationHelper> locationHelperProvider, Provider<SettingsStorage> settingsStorageProvider, Provider<LocalyticsTracker> trackerProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider, Provider<AdjustTrackingHandlerRegisterer> adjustTrackingHandlerRegistererProvider, Provider<HomeInteractor> interactorProvider, Provider<KrakenTrackingHandlerRegisterer> krakenTrackingHandlerRegistererProvider) {  
    // Each assert only runs when assertions are enabled; without them a null provider is stored
    // and fails later inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationHelperProvider != null;
    this.locationHelperProvider = locationHelperProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
    assert adjustTrackingHandlerRegistererProvider != null;
    this.adjustTrackingHandlerRegistererProvider = adjustTrackingHandlerRegistererProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert krakenTrackingHandlerRegistererProvider != null;
    this.krakenTrackingHandlerRegistererProvider = krakenTrackingHandlerRegistererProvider;
  }

  @Override
  public final HomePresenterImpl get() {    
    // Each provider is asked once per call, in the constructor's parameter order, so two
    // presenters share a dependency only if its provider hands out the same instance.
    return new HomePresenterImpl(contextProvider.get(), locationHelperProvider.get(), settingsStorageProvider.get(), trackerProvider.get(), trackingEventNotifierProvider.get(), adjustTrackingHandlerRegistererProvider.get(), interactorProvider.get(), krakenTrackingHandlerRegistererProvider.get());
  }

  /**
   * Takes the same eight providers in the same order as the constructor and adds no behaviour of
   * its own.
   */
  public static Factory<HomePresenterImpl> create(Provider<Context> contextProvider, Provider<LocationHelper> locationHelperProvider, Provider<SettingsStorage> settingsStorageProvider, Provider<LocalyticsTracker> trackerProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider, Provider<AdjustTrackingHandlerRegisterer> adjustTrackingHandlerRegistererProvider, Provider<HomeInteractor> interactorProvider, Provider<KrakenTrackingHandlerRegisterer> krakenTrackingHandlerRegistererProvider) {  
    return new HomePresenterImpl_Factory(contextProvider, locationHelperProvider, settingsStorageProvider, trackerProvider, trackingEventNotifierProvider, adjustTrackingHandlerRegistererProvider, interactorProvider, krakenTrackingHandlerRegistererProvider);
  }
}
