/*
 * A Dagger members injector that sets the mNetworkConnector field of a
 * SearchProvider.SuggestionHelper from a provider of NetworkConnector. The static create method
 * wraps the provider, and injectMembers does the assignment.
 */
package com.taltatia.common.search;

import com.taltatia.common.network.NetworkConnector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchProvider$SuggestionHelper_MembersInjector
    implements MembersInjector<SearchProvider.SuggestionHelper> {
  private final Provider<NetworkConnector> mNetworkConnectorProvider;

  public SearchProvider$SuggestionHelper_MembersInjector(Provider<NetworkConnector> mNetworkConnectorProvider) {  
    // The assert only checks when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails later, in injectMembers.
    assert mNetworkConnectorProvider != null;
    this.mNetworkConnectorProvider = mNetworkConnectorProvider;
  }

  @Override
  public final void injectMembers(SearchProvider.SuggestionHelper instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's get() is called once per injection, so whether helpers share one connector
    // depends on that provider.
    instance.mNetworkConnector = mNetworkConnectorProvider.get();
  }

  public static MembersInjector<SearchProvider.SuggestionHelper> create(Provider<NetworkConnector> mNetworkConnectorProvider) {  
      return new SearchProvider$SuggestionHelper_MembersInjector(mNetworkConnectorProvider);
  }
}
