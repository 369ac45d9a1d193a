/*
 * A Dagger Factory for KrakenTrackingHandlerRegisterer. It stores six providers, and on every get
 * it takes one value from each and calls the registerer's constructor. The constructor expects
 * tracker, notifier, settings storage and system wrapper first, with the two registries last. That
 * order differs from the order in which the registerer declares its fields.
 */
package com.taltatia.needed.tracking.platforms.kraken;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.tracking.SystemWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KrakenTrackingHandlerRegisterer_Factory implements Factory<KrakenTrackingHandlerRegisterer> {
  /**
   * There is one provider per constructor parameter, kept in the same order the constructor takes
   * them.
   */
  private final Provider<KrakenTracker> krakenTrackerProvider;

  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  private final Provider<SystemWrapper> systemWrapperProvider;

  /**
   * The two registry providers differ only in their type argument, yet that is enough for the
   * compiler to reject a swapped pair in the constructor call.
   */
  private final Provider<TrackingHandlerRegistry<KrakenEventHandler>> krakenEventHandlerRegistryProvider;

  private final Provider<TrackingHandlerRegistry<AggregatedKrakenEventHandler>> aggregatedKrakenEventRegistryProvider;

  public KrakenTrackingHandlerRegisterer_Factory(
      Provider<KrakenTracker> krakenTrackerProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<SystemWrapper> systemWrapperProvider,
      Provider<TrackingHandlerRegistry<KrakenEventHandler>> krakenEventHandlerRegistryProvider,
      Provider<TrackingHandlerRegistry<AggregatedKrakenEventHandler>> aggregatedKrakenEventRegistryProvider) {
    // These null checks take effect only when assertions are enabled at runtime.
    assert krakenTrackerProvider != null;
    this.krakenTrackerProvider = krakenTrackerProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
    assert systemWrapperProvider != null;
    this.systemWrapperProvider = systemWrapperProvider;
    assert krakenEventHandlerRegistryProvider != null;
    this.krakenEventHandlerRegistryProvider = krakenEventHandlerRegistryProvider;
    assert aggregatedKrakenEventRegistryProvider != null;
    this.aggregatedKrakenEventRegistryProvider = aggregatedKrakenEventRegistryProvider;
  }

  /**
   * Each call builds a new registerer from fresh provider values. Whether the tracker and
   * registries are shared between registerers depends on the providers passed in.
   */
  @Override
  public KrakenTrackingHandlerRegisterer get() {
    // The arguments follow the constructor's order, so a change to that constructor's parameters
    // must be matched here and in both constructors of this factory.
    return new KrakenTrackingHandlerRegisterer(
        krakenTrackerProvider.get(),
        trackingEventNotifierProvider.get(),
        settingsStorageProvider.get(),
        systemWrapperProvider.get(),
        krakenEventHandlerRegistryProvider.get(),
        aggregatedKrakenEventRegistryProvider.get());
  }

  /**
   * A static entry point that does the same as the constructor and returns the factory typed as
   * Factory<KrakenTrackingHandlerRegisterer>.
   */
  public static Factory<KrakenTrackingHandlerRegisterer> create(
      Provider<KrakenTracker> krakenTrackerProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<SystemWrapper> systemWrapperProvider,
      Provider<TrackingHandlerRegistry<KrakenEventHandler>> krakenEventHandlerRegistryProvider,
      Provider<TrackingHandlerRegistry<AggregatedKrakenEventHandler>> aggregatedKrakenEventRegistryProvider) {
    return new KrakenTrackingHandlerRegisterer_Factory(
        krakenTrackerProvider,
        trackingEventNotifierProvider,
        settingsStorageProvider,
        systemWrapperProvider,
        krakenEventHandlerRegistryProvider,
        aggregatedKrakenEventRegistryProvider);
  }
}
