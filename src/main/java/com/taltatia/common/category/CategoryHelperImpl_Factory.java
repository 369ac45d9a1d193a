/*
 * Builds a new CategoryHelperImpl on every get() from one BrochuresManager and one
 * NetworkConnector taken from its providers; the factory itself keeps no instance.
 */
package com.taltatia.common.category;

import com.taltatia.common.brochures.BrochuresManager;
import com.taltatia.common.network.NetworkConnector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryHelperImpl_Factory implements Factory<CategoryHelperImpl> {
  private final Provider<BrochuresManager> brochuresManagerProvider;
  private final Provider<NetworkConnector> networkConnectorProvider;

  public CategoryHelperImpl_Factory(Provider<BrochuresManager> brochuresManagerProvider, Provider<NetworkConnector> networkConnectorProvider) {
    assert brochuresManagerProvider != null;
    this.brochuresManagerProvider = brochuresManagerProvider;
    assert networkConnectorProvider != null;
    this.networkConnectorProvider = networkConnectorProvider;
  }

  @Override
  public CategoryHelperImpl get() {
    // The brochures manager is requested before the network connector, since Java evaluates
    // arguments left to right, so any work done while creating them follows that order.
    return new CategoryHelperImpl(brochuresManagerProvider.get(), networkConnectorProvider.get());
  }

  public static Factory<CategoryHelperImpl> create(Provider<BrochuresManager> brochuresManagerProvider, Provider<NetworkConnector> networkConnectorProvider) {
    return new CategoryHelperImpl_Factory(brochuresManagerProvider, networkConnectorProvider);
  }
}
