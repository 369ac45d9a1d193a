/*
 * Builds LocalyticsTrackingHandlerRegisterer instances for Dagger from seven providers. The static
 * create method wraps the providers in a factory. Each later call to get pulls one value from
 * every provider and passes them, in constructor-argument order, to a freshly constructed
 * registerer. Nothing is cached, so the factory holds no registerer of its own between calls.
 */
package com.taltatia.needed.tracking.platforms.localytics;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;
import com.taltatia.needed.tracking.SystemWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger's Factory extends javax.inject.Provider, so this class can be handed to any code that
 * expects a Provider of the registerer.
 */
public final class LocalyticsTrackingHandlerRegisterer_Factory implements Factory<LocalyticsTrackingHandlerRegisterer> {
  /**
   * Each field keeps the provider rather than a resolved value, so the dependencies are looked up
   * again on every get call.
   */
  private final Provider<LocalyticsWrapper> localyticsWrapperProvider;
  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;
  private final Provider<SystemWrapper> systemWrapperProvider;
  private final Provider<TrackingHandlerRegistry<LocalyticsEventHandler>> localyticsEventRegistryProvider;
  private final Provider<TrackingHandlerRegistry<AggregatedLocalyticsEventHandler>> aggregatedLocalyticsEventRegistryProvider;
  private final Provider<TrackingHandlerRegistry<LocalyticsScreenHandler>> localyticsScreenHandlerRegistryProvider;

  /**
   * The parameter order here must match both create and the registerer's constructor, because
   * arguments are passed on purely by position.
   */
  public LocalyticsTrackingHandlerRegisterer_Factory(
      Provider<LocalyticsWrapper> localyticsWrapperProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<SystemWrapper> systemWrapperProvider,
      Provider<TrackingHandlerRegistry<LocalyticsEventHandler>> localyticsEventRegistryProvider,
      Provider<TrackingHandlerRegistry<AggregatedLocalyticsEventHandler>> aggregatedLocalyticsEventRegistryProvider,
      Provider<TrackingHandlerRegistry<LocalyticsScreenHandler>> localyticsScreenHandlerRegistryProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored silently, and the failure shows up as a NullPointerException on the first get call.
    assert localyticsWrapperProvider != null;
    this.localyticsWrapperProvider = localyticsWrapperProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
    assert systemWrapperProvider != null;
    this.systemWrapperProvider = systemWrapperProvider;
    assert localyticsEventRegistryProvider != null;
    this.localyticsEventRegistryProvider = localyticsEventRegistryProvider;
    assert aggregatedLocalyticsEventRegistryProvider != null;
    this.aggregatedLocalyticsEventRegistryProvider = aggregatedLocalyticsEventRegistryProvider;
    assert localyticsScreenHandlerRegistryProvider != null;
    this.localyticsScreenHandlerRegistryProvider = localyticsScreenHandlerRegistryProvider;
  }

  @Override
  public LocalyticsTrackingHandlerRegisterer get() {
    // Resolves all seven providers on each call and returns a new registerer, so two calls give
    // two distinct objects even if some providers hand back shared instances.
    return new LocalyticsTrackingHandlerRegisterer(
        localyticsWrapperProvider.get(),
        trackingEventNotifierProvider.get(),
        settingsStorageProvider.get(),
        systemWrapperProvider.get(),
        localyticsEventRegistryProvider.get(),
        aggregatedLocalyticsEventRegistryProvider.get(),
        localyticsScreenHandlerRegistryProvider.get());
  }

  /**
   * Wraps the seven providers in a new factory without calling any of them, so nothing is resolved
   * until get runs.
   */
  public static Factory<LocalyticsTrackingHandlerRegisterer> create(
      Provider<LocalyticsWrapper> localyticsWrapperProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<SystemWrapper> systemWrapperProvider,
      Provider<TrackingHandlerRegistry<LocalyticsEventHandler>> localyticsEventRegistryProvider,
      Provider<TrackingHandlerRegistry<AggregatedLocalyticsEventHandler>> aggregatedLocalyticsEventRegistryProvider,
      Provider<TrackingHandlerRegistry<LocalyticsScreenHandler>> localyticsScreenHandlerRegistryProvider) {
    return new LocalyticsTrackingHandlerRegisterer_Factory(
        localyticsWrapperProvider, 
        trackingEventNotifierProvider, 
        settingsStorageProvider, 
        systemWrapperProvider, 
        localyticsEventRegistryProvider, 
        aggregatedLocalyticsEventRegistryProvider, 
        localyticsScreenHandlerRegistryProvider);
  }
}
