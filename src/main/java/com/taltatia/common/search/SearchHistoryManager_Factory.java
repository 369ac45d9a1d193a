/*
 * Dagger factory that creates a new SearchHistoryManager on every get call, using the Context
 * currently returned by the injected provider. Sitting in the same package gives it access to the
 * package-private constructor.
 */
package com.taltatia.common.search;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SearchHistoryManager_Factory implements Factory<SearchHistoryManager> {
  private final Provider<Context> contextProvider;

  public SearchHistoryManager_Factory(Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final SearchHistoryManager get() {
    return new SearchHistoryManager(contextProvider.get());
  }

  public static Factory<SearchHistoryManager> create(Provider<Context> contextProvider) {
    return new SearchHistoryManager_Factory(contextProvider);
  }
}
