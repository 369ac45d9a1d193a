/*
 * Dagger factory that asks its Context provider for a context on every get() and passes it to a
 * new CrashlyticsExceptionLogger, whose constructor starts Fabric.
 */
package com.taltatia.common.tracking.platforms.crashalytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashlyticsExceptionLogger_Factory implements Factory<CrashlyticsExceptionLogger> {
  private final Provider<Context> contextProvider;

  public CrashlyticsExceptionLogger_Factory(Provider<Context> contextProvider) {  
    // This check only runs when JVM assertions are enabled; otherwise a null provider fails later
    // with a NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final CrashlyticsExceptionLogger get() {  
    return new CrashlyticsExceptionLogger(contextProvider.get());
  }

  public static Factory<CrashlyticsExceptionLogger> create(Provider<Context> contextProvider) {  
    return new CrashlyticsExceptionLogger_Factory(contextProvider);
  }
}
