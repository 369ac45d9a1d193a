/*
 * Dagger factory that builds an AdjustTrackingHandlerRegisterer from three providers, asking each
 * one for a value on every get() call.
 */
package com.taltatia.needed.tracking.platforms.adjust;

import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.AdjustEventHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjustTrackingHandlerRegisterer_Factory implements Factory<AdjustTrackingHandlerRegisterer> {
  private final Provider<AdjustTracker> adjustTrackerProvider;

  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  private final Provider<TrackingHandlerRegistry<AdjustEventHandler>> adjustEventHandlerRegistryProvider;

  public AdjustTrackingHandlerRegisterer_Factory(
      Provider<AdjustTracker> adjustTrackerProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider,
      Provider<TrackingHandlerRegistry<AdjustEventHandler>> adjustEventHandlerRegistryProvider) {  
    // The asserts only run when the JVM enables assertions; otherwise a null provider goes
    // unnoticed until get() dereferences it.
    assert adjustTrackerProvider != null;
    this.adjustTrackerProvider = adjustTrackerProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
    assert adjustEventHandlerRegistryProvider != null;
    this.adjustEventHandlerRegistryProvider = adjustEventHandlerRegistryProvider;
  }

  @Override
  public AdjustTrackingHandlerRegisterer get() {    
    // Providers are read here rather than when the factory is built, so the registerer gets
    // whatever each provider returns at this moment; whether that is a shared instance depends on
    // each provider's scoping.
    return new AdjustTrackingHandlerRegisterer(adjustTrackerProvider.get(), trackingEventNotifierProvider.get(), adjustEventHandlerRegistryProvider.get());
  }

  /**
   * Static alternative to the constructor that returns the new factory typed as Factory.
   */
  public static Factory<AdjustTrackingHandlerRegisterer> create(
      Provider<AdjustTracker> adjustTrackerProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider,
      Provider<TrackingHandlerRegistry<AdjustEventHandler>> adjustEventHandlerRegistryProvider) {    
    return new AdjustTrackingHandlerRegisterer_Factory(adjustTrackerProvider, trackingEventNotifierProvider, adjustEventHandlerRegistryProvider);
  }
}
