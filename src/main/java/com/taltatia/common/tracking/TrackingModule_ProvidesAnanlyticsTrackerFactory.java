/*
 * Supplies the GoogleAnalyticsTracker binding: get() takes a GoogleAnalyticsTrackerImpl from its
 * provider, hands it to the module's providesAnanlyticsTracker and returns the result, failing if
 * it is null.
 */
package com.taltatia.common.tracking;

import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTracker;
import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTrackerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingModule_ProvidesAnanlyticsTrackerFactory implements Factory<GoogleAnalyticsTracker> {
  private final TrackingModule module;
  private final Provider<GoogleAnalyticsTrackerImpl> googleAnalyticsTrackerImplProvider;

  public TrackingModule_ProvidesAnanlyticsTrackerFactory(
      TrackingModule module,
      Provider<GoogleAnalyticsTrackerImpl> googleAnalyticsTrackerImplProvider) {
    // Both constructor checks run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert googleAnalyticsTrackerImplProvider != null;
    this.googleAnalyticsTrackerImplProvider = googleAnalyticsTrackerImplProvider;
  }

  @Override
  public GoogleAnalyticsTracker get() {
    // The implementation is requested only here, so it is not built until a tracker is needed, and
    // each get() asks the provider again.
    GoogleAnalyticsTracker provided = module.providesAnanlyticsTracker(googleAnalyticsTrackerImplProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GoogleAnalyticsTracker> create(
      TrackingModule module,
      Provider<GoogleAnalyticsTrackerImpl> googleAnalyticsTrackerImplProvider) {
    return new TrackingModule_ProvidesAnanlyticsTrackerFactory(module, googleAnalyticsTrackerImplProvider);
  }
}
