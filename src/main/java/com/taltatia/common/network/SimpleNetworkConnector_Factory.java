/*
 * Builds a SimpleNetworkConnector for Dagger by handing the InstallationManager from the stored
 * provider to its package-private constructor. The static create method only wraps that
 * constructor.
 */
package com.taltatia.common.network;

import com.taltatia.common.installation.InstallationManager;

import dagger.internal.Factory;

public final class SimpleNetworkConnector_Factory implements Factory<SimpleNetworkConnector> {

	public SimpleNetworkConnector_Factory(final javax.inject.Provider<InstallationManager> installationManagerProvider) {
		assert installationManagerProvider != null;
		this.installationManagerProvider = installationManagerProvider;
	}

	@Override
	public final SimpleNetworkConnector get() {
		// Each get creates a new connector, and the provider is asked again for the
		// InstallationManager.
		return new SimpleNetworkConnector(installationManagerProvider.get());
	}

	private final javax.inject.Provider<InstallationManager> installationManagerProvider;

	public static Factory<SimpleNetworkConnector> create(final javax.inject.Provider<InstallationManager> installationManagerProvider) {
		return new SimpleNetworkConnector_Factory(installationManagerProvider);
	}
}
