/*
 * Supplies NetworkConnector to Dagger by taking a SimpleNetworkConnector from the stored provider
 * and giving it to NetworkModule.providesNetworkConnector. The constructor keeps the module and
 * provider, and create calls only that constructor. Each get runs both steps again.
 */
package com.taltatia.common.network;

import dagger.internal.Factory;

public final class NetworkModule_ProvidesNetworkConnectorFactory implements Factory<NetworkConnector> {

	public NetworkModule_ProvidesNetworkConnectorFactory(final NetworkModule module, final javax.inject.Provider<SimpleNetworkConnector> simpleNetworkConnectorProvider) {
		assert module != null;
		this.module = module;
		assert simpleNetworkConnectorProvider != null;
		this.simpleNetworkConnectorProvider = simpleNetworkConnectorProvider;
	}

	@Override
	public final NetworkConnector get() {
		// Callers receive the NetworkConnector interface that the module method returns, never the
		// SimpleNetworkConnector type itself.
		final NetworkConnector provided = module.providesNetworkConnector(simpleNetworkConnectorProvider.get());
		// A null from the module method is turned into a NullPointerException here, so it never
		// reaches a caller.
		if (provided == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		return provided;
	}

	private final NetworkModule module;
	private final javax.inject.Provider<SimpleNetworkConnector> simpleNetworkConnectorProvider;

	public static Factory<NetworkConnector> create(final NetworkModule module, final javax.inject.Provider<SimpleNetworkConnector> simpleNetworkConnectorProvider) {
		return new NetworkModule_ProvidesNetworkConnectorFactory(module, simpleNetworkConnectorProvider);
	}
}
