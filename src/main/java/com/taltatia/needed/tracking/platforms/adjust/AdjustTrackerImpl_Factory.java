/*
 * Dagger factory that builds a new AdjustTrackerImpl from the supplied Application on every get()
 * call, so each call initialises the SDK again and registers another set of lifecycle callbacks;
 * keeping to a single instance is left to the component's scoping.
 */
package com.taltatia.needed.tracking.platforms.adjust;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdjustTrackerImpl_Factory implements Factory<AdjustTrackerImpl> {
  private final Provider<Application> applicationProvider;

  public AdjustTrackerImpl_Factory(Provider<Application> applicationProvider) {  
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdjustTrackerImpl get() {    
    return new AdjustTrackerImpl(applicationProvider.get());
  }

  public static Factory<AdjustTrackerImpl> create(Provider<Application> applicationProvider) {    
    return new AdjustTrackerImpl_Factory(applicationProvider);
  }
}
