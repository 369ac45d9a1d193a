/*
 * A Dagger factory that builds a new SearchRepositoryImpl on every get(). It takes the connector
 * and the URL builder factory from their providers at that moment, and create wraps the two
 * providers.
 */
package com.taltatia.common.search;

import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.UrlBuilderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepositoryImpl_Factory implements Factory<SearchRepositoryImpl> {
  private final Provider<NetworkConnector> networkConnectorProvider;

  private final Provider<UrlBuilderFactory> urlBuilderFactoryProvider;

  public SearchRepositoryImpl_Factory(
      Provider<NetworkConnector> networkConnectorProvider,
      Provider<UrlBuilderFactory> urlBuilderFactoryProvider) {
    // Null providers are caught here only when assertions are enabled. Otherwise the
    // NullPointerException appears on the first get().
    assert networkConnectorProvider != null;
    this.networkConnectorProvider = networkConnectorProvider;
    assert urlBuilderFactoryProvider != null;
    this.urlBuilderFactoryProvider = urlBuilderFactoryProvider;
  }

  @Override
  public final SearchRepositoryImpl get() {  
    return new SearchRepositoryImpl(networkConnectorProvider.get(), urlBuilderFactoryProvider.get());
  }

  public static Factory<SearchRepositoryImpl> create(
      Provider<NetworkConnector> networkConnectorProvider,
      Provider<UrlBuilderFactory> urlBuilderFactoryProvider) {  
    return new SearchRepositoryImpl_Factory(networkConnectorProvider, urlBuilderFactoryProvider);
  }
}
