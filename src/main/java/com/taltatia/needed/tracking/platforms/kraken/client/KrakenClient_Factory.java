/*
 * Dagger factory that builds a new KrakenClient on every get call, asking the context provider for
 * the Context each time; create is the static entry point that wraps a provider.
 */
package com.taltatia.needed.tracking.platforms.kraken.client;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KrakenClient_Factory implements Factory<KrakenClient> {
  private final Provider<Context> contextProvider;

  public KrakenClient_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final KrakenClient get() {
    return new KrakenClient(contextProvider.get());
  }

  public static Factory<KrakenClient> create(Provider<Context> contextProvider) {
    return new KrakenClient_Factory(contextProvider);
  }
}
