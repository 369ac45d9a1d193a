/*
 * Builds the TrackingEventNotifier binding: get() fetches a TrackingEventNotifierImpl from its
 * provider, hands it to TrackingModule.providesTrackingEventNotifier and returns that method's
 * result. No result is stored, so repeated get() calls repeat the provider request and the module
 * call.
 */
package com.taltatia.common.tracking;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.tracking.notifier.TrackingEventNotifierImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingModule_ProvidesTrackingEventNotifierFactory implements Factory<TrackingEventNotifier> {
  private final TrackingModule module;
  private final Provider<TrackingEventNotifierImpl> trackingEventNotifierImplProvider;

  public TrackingModule_ProvidesTrackingEventNotifierFactory(
      TrackingModule module,
      Provider<TrackingEventNotifierImpl> trackingEventNotifierImplProvider) {
    // Java assert statements are skipped unless assertions are enabled, so a null module or
    // provider may get through and only fail with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert trackingEventNotifierImplProvider != null;
    this.trackingEventNotifierImplProvider = trackingEventNotifierImplProvider;
  }

  @Override
  public TrackingEventNotifier get() {
    TrackingEventNotifier provided = module.providesTrackingEventNotifier(trackingEventNotifierImplProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TrackingEventNotifier> create(
      TrackingModule module,
      Provider<TrackingEventNotifierImpl> trackingEventNotifierImplProvider) {
    return new TrackingModule_ProvidesTrackingEventNotifierFactory(module, trackingEventNotifierImplProvider);
  }
}
