/*
 * Supplies BasicConfigWrapper to Dagger by passing a BasicConfigWrapperImpl from the stored
 * provider to NetworkModule.providesBasicConfigWrapper. The static create method only calls the
 * constructor, which keeps both references. Each get asks the provider again and calls the module
 * again, so whether an instance is shared depends on that provider and module method.
 */
package com.taltatia.common.network;

import dagger.internal.Factory;

public final class NetworkModule_ProvidesBasicConfigWrapperFactory implements Factory<BasicConfigWrapper> {

	public NetworkModule_ProvidesBasicConfigWrapperFactory(final NetworkModule module, final javax.inject.Provider<BasicConfigWrapperImpl> basicConfigWrapperImplProvider) {
		assert module != null;
		this.module = module;
		assert basicConfigWrapperImplProvider != null;
		this.basicConfigWrapperImplProvider = basicConfigWrapperImplProvider;
	}

	@Override
	public final BasicConfigWrapper get() {
		final BasicConfigWrapper provided = module.providesBasicConfigWrapper(basicConfigWrapperImplProvider.get());
		// A null result stops here with a NullPointerException and is not passed on to the object
		// that asked for it.
		if (provided == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		return provided;
	}

	private final NetworkModule module;
	private final javax.inject.Provider<BasicConfigWrapperImpl> basicConfigWrapperImplProvider;

	public static Factory<BasicConfigWrapper> create(final NetworkModule module, final javax.inject.Provider<BasicConfigWrapperImpl> basicConfigWrapperImplProvider) {
		return new NetworkModule_ProvidesBasicConfigWrapperFactory(module, basicConfigWrapperImplProvider);
	}
}
