/*
 * Gives Dagger UrlBuilderFactoryImpl instances, building each one from the Context the provider
 * returns at that moment.
 */
package com.taltatia.common.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UrlBuilderFactoryImpl_Factory implements Factory<UrlBuilderFactoryImpl> {
  private final Provider<Context> contextProvider;

  public UrlBuilderFactoryImpl_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final UrlBuilderFactoryImpl get() {  
    // Nothing is cached here, so each get() returns a new factory instance.
    return new UrlBuilderFactoryImpl(contextProvider.get());
  }

  public static Factory<UrlBuilderFactoryImpl> create(Provider<Context> contextProvider) {  
    return new UrlBuilderFactoryImpl_Factory(contextProvider);
  }
}
