/*
 * Each get() asks the Context provider afresh and calls NeededModule.providesKrakenClient with it,
 * so whether the same KrakenClient comes back depends only on the module and the provider, since
 * nothing is cached here.
 */
package com.taltatia.needed.dependency_injection;

import android.content.Context;

import com.taltatia.needed.tracking.platforms.kraken.client.KrakenClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies KrakenClient by handing the Context from the provider to the module.
 */
public final class NeededModule_ProvidesKrakenClientFactory implements Factory<KrakenClient> {
  private final NeededModule module;
  private final Provider<Context> contextProvider;

  public NeededModule_ProvidesKrakenClientFactory(NeededModule module, Provider<Context> contextProvider) {
    // With assertions disabled these checks do nothing, and a null module or provider first shows
    // up as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final KrakenClient get() {
    KrakenClient provided = module.providesKrakenClient(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<KrakenClient> create(NeededModule module, Provider<Context> contextProvider) {
    return new NeededModule_ProvidesKrakenClientFactory(module, contextProvider);
  }
}
