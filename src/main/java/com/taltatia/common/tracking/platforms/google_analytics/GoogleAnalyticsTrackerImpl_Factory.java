/*
 * Dagger factory that takes a Context from its provider on every get() and wraps it in a new
 * GoogleAnalyticsTrackerImpl, which still needs init before use.
 */
package com.taltatia.common.tracking.platforms.google_analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleAnalyticsTrackerImpl_Factory implements Factory<GoogleAnalyticsTrackerImpl> {
  private final Provider<Context> contextProvider;

  public GoogleAnalyticsTrackerImpl_Factory(Provider<Context> contextProvider) {  
    // This check only runs when JVM assertions are enabled; otherwise a null provider fails later
    // in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final GoogleAnalyticsTrackerImpl get() {  
    return new GoogleAnalyticsTrackerImpl(contextProvider.get());
  }

  public static Factory<GoogleAnalyticsTrackerImpl> create(Provider<Context> contextProvider) {  
    return new GoogleAnalyticsTrackerImpl_Factory(contextProvider);
  }
}
