/*
 * Dagger Factory that builds a new ApiClientImpl on every get call, using a context and a
 * brochures manager taken from their providers.
 */
package com.taltatia.common.network;

import android.content.Context;

import com.taltatia.common.brochures.BrochuresManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiClientImpl_Factory implements Factory<ApiClientImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<BrochuresManager> brochuresManagerProvider;

  public ApiClientImpl_Factory(
      Provider<Context> contextProvider, Provider<BrochuresManager> brochuresManagerProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider passes here
    // and fails later in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert brochuresManagerProvider != null;
    this.brochuresManagerProvider = brochuresManagerProvider;
  }

  @Override
  public final ApiClientImpl get() {  
    // No caching here. Single-instance behaviour comes from the @Singleton binding in
    // NetworkModule.
    return new ApiClientImpl(
        contextProvider.get(), brochuresManagerProvider.get());  }

  public static Factory<ApiClientImpl> create(
      Provider<Context> contextProvider, Provider<BrochuresManager> brochuresManagerProvider) {  
    return new ApiClientImpl_Factory(contextProvider, brochuresManagerProvider);
  }
}
