/*
 * Supplies UrlBuilderFactory to Dagger by passing a UrlBuilderFactoryImpl from the stored provider
 * to NetworkModule.providesUrlBuilderFactory. The module and provider are fixed once, by create or
 * the constructor. Each get makes both calls again, so the provider and the module method decide
 * whether one instance is reused.
 */
package com.taltatia.common.network;

import dagger.internal.Factory;

public final class NetworkModule_ProvidesUrlBuilderFactoryFactory implements Factory<UrlBuilderFactory> {

	public NetworkModule_ProvidesUrlBuilderFactoryFactory(final NetworkModule module, final javax.inject.Provider<UrlBuilderFactoryImpl> urlBuilderFactoryImplProvider) {
		assert module != null;
		this.module = module;
		assert urlBuilderFactoryImplProvider != null;
		this.urlBuilderFactoryImplProvider = urlBuilderFactoryImplProvider;
	}

	@Override
	public final UrlBuilderFactory get() {
		final UrlBuilderFactory provided = module.providesUrlBuilderFactory(urlBuilderFactoryImplProvider.get());
		// A null from the module method fails here with a NullPointerException instead of being
		// returned.
		if (provided == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		return provided;
	}

	private final NetworkModule module;
	private final javax.inject.Provider<UrlBuilderFactoryImpl> urlBuilderFactoryImplProvider;

	public static Factory<UrlBuilderFactory> create(final NetworkModule module, final javax.inject.Provider<UrlBuilderFactoryImpl> urlBuilderFactoryImplProvider) {
		return new NetworkModule_ProvidesUrlBuilderFactoryFactory(module, urlBuilderFactoryImplProvider);
	}
}
