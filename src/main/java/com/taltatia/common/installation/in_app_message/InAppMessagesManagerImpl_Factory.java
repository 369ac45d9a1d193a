/*
 * Creates InAppMessagesManagerImpl for Dagger, asking each provider for its dependency on every
 * get() call. Each get() builds a new manager, and because that constructor starts a download,
 * each call also issues one network request. Providers are checked with assert, which only takes
 * effect when assertions are enabled.
 */
package com.taltatia.common.installation.in_app_message;

import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.UrlBuilderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppMessagesManagerImpl_Factory
    implements Factory<InAppMessagesManagerImpl> {
  private final Provider<NetworkConnector> networkConnectorProvider;
  private final Provider<UrlBuilderFactory> urlBuilderFactoryProvider;

  public InAppMessagesManagerImpl_Factory(
      Provider<NetworkConnector> networkConnectorProvider,
      Provider<UrlBuilderFactory> urlBuilderFactoryProvider) {
    assert networkConnectorProvider != null;
    this.networkConnectorProvider = networkConnectorProvider;
    assert urlBuilderFactoryProvider != null;
    this.urlBuilderFactoryProvider = urlBuilderFactoryProvider;
  }

  @Override
  public final InAppMessagesManagerImpl get() {
    return new InAppMessagesManagerImpl(
        networkConnectorProvider.get(), urlBuilderFactoryProvider.get());
  }

  public static Factory<InAppMessagesManagerImpl> create(
      Provider<NetworkConnector> networkConnectorProvider,
      Provider<UrlBuilderFactory> urlBuilderFactoryProvider) {
    return new InAppMessagesManagerImpl_Factory(networkConnectorProvider, urlBuilderFactoryProvider);
  }
}
