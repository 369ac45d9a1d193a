/*
 * Supplies a HomeInteractor by taking a HomeInteractorImpl from its provider and handing it
 * through NeededModule.providesHomeInteractor.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.needed.home.HomeInteractor;
import com.taltatia.needed.home.HomeInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeededModule_ProvidesHomeInteractorFactory implements Factory<HomeInteractor> {
    private final NeededModule module;
    private final Provider<HomeInteractorImpl> homeInteractorProvider;

    public NeededModule_ProvidesHomeInteractorFactory(NeededModule module, Provider<HomeInteractorImpl> homeInteractorProvider) {
        assert module != null;
        this.module = module;
        // These asserts take effect only when assertions are enabled. Otherwise a null argument
        // surfaces as a NullPointerException inside get().
        assert homeInteractorProvider != null;
        this.homeInteractorProvider = homeInteractorProvider;
    }

    @Override
    public final HomeInteractor get() {
        // The order of work is: provider first, then the module method, then the null check. This
        // class caches nothing between calls.
        HomeInteractor provided = module.providesHomeInteractor(homeInteractorProvider.get());
        // Stops a null result from being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Equivalent to the constructor, returned as Factory.
     */
    public static Factory<HomeInteractor> create(NeededModule module, Provider<HomeInteractorImpl> homeInteractorProvider) {
        return new NeededModule_ProvidesHomeInteractorFactory(module, homeInteractorProvider);
    }
}
