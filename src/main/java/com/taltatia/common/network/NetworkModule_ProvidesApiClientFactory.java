/*
 * Supplies ApiClient to Dagger by taking an ApiClientImpl from the stored provider and passing it
 * to NetworkModule.providesApiClient. The module and provider are set once, through create or the
 * constructor. Every get repeats both calls.
 */
package com.taltatia.common.network;

import dagger.internal.Factory;

public final class NetworkModule_ProvidesApiClientFactory implements Factory<ApiClient> {

	public NetworkModule_ProvidesApiClientFactory(final NetworkModule module, final javax.inject.Provider<ApiClientImpl> apiClientImplProvider) {
		// These asserts check for null only when the JVM runs with assertions on; otherwise a null
		// module or provider fails later, inside get.
		assert module != null;
		this.module = module;
		assert apiClientImplProvider != null;
		this.apiClientImplProvider = apiClientImplProvider;
	}

	@Override
	public final ApiClient get() {
		final ApiClient provided = module.providesApiClient(apiClientImplProvider.get());
		// A null from the module method is rejected here, so callers never receive null.
		if (provided == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		return provided;
	}

	private final NetworkModule module;
	private final javax.inject.Provider<ApiClientImpl> apiClientImplProvider;

	public static Factory<ApiClient> create(final NetworkModule module, final javax.inject.Provider<ApiClientImpl> apiClientImplProvider) {
		return new NetworkModule_ProvidesApiClientFactory(module, apiClientImplProvider);
	}
}
