/*
 * Dagger Factory that creates a new BasicConfigWrapperImpl from the provided context on every get;
 * the @Singleton binding in NetworkModule keeps one wrapper per component.
 */
package com.taltatia.common.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasicConfigWrapperImpl_Factory implements Factory<BasicConfigWrapperImpl> {
  private final Provider<Context> contextProvider;

  public BasicConfigWrapperImpl_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final BasicConfigWrapperImpl get() {  
    return new BasicConfigWrapperImpl(
        contextProvider.get());  }

  public static Factory<BasicConfigWrapperImpl> create(Provider<Context> contextProvider) {  
    return new BasicConfigWrapperImpl_Factory(contextProvider);
  }
}
