/*
 * Makes GenericExceptionLogger injectable: get() fetches a CrashlyticsExceptionLogger from its
 * provider and returns what the module's providesExceptionLogger gives back for it, rejecting
 * null.
 */
package com.taltatia.common.tracking;

import com.taltatia.common.tracking.platforms.crashalytics.CrashlyticsExceptionLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingModule_ProvidesExceptionLoggerFactory implements Factory<GenericExceptionLogger> {
  private final TrackingModule module;
  private final Provider<CrashlyticsExceptionLogger> crashlyticsExceptionLoggerProvider;

  public TrackingModule_ProvidesExceptionLoggerFactory(
      TrackingModule module,
      Provider<CrashlyticsExceptionLogger> crashlyticsExceptionLoggerProvider) {
    // Guarded only by asserts, so with assertions disabled a null argument fails at the first
    // get() instead.
    assert module != null;
    this.module = module;
    assert crashlyticsExceptionLoggerProvider != null;
    this.crashlyticsExceptionLoggerProvider = crashlyticsExceptionLoggerProvider;
  }

  @Override
  public GenericExceptionLogger get() {
    // The concrete logger is fetched inside get(), so constructing this factory doesn't create it;
    // each call fetches anew from the provider.
    GenericExceptionLogger provided = module.providesExceptionLogger(crashlyticsExceptionLoggerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GenericExceptionLogger> create(
      TrackingModule module,
      Provider<CrashlyticsExceptionLogger> crashlyticsExceptionLoggerProvider) {
    return new TrackingModule_ProvidesExceptionLoggerFactory(module, crashlyticsExceptionLoggerProvider);
  }
}
