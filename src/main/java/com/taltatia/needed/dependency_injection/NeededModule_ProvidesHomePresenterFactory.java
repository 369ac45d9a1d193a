/*
 * Supplies a HomePresenter by taking a HomePresenterImpl from its provider and returning it
 * through NeededModule.providesHomePresenter.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.needed.home.HomePresenter;
import com.taltatia.needed.home.HomePresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeededModule_ProvidesHomePresenterFactory implements Factory<HomePresenter> {
    private final NeededModule module;
    private final Provider<HomePresenterImpl> homePresenterProvider;

    public NeededModule_ProvidesHomePresenterFactory(NeededModule module, Provider<HomePresenterImpl> homePresenterProvider) {
        assert module != null;
        this.module = module;
        // This check runs only when assertions are enabled, so a null provider could otherwise be
        // stored and fail later in get().
        assert homePresenterProvider != null;
        this.homePresenterProvider = homePresenterProvider;
    }

    @Override
    public final HomePresenter get() {
        // Each get() asks the provider again, and the module returns the same object it was given.
        HomePresenter provided = module.providesHomePresenter(homePresenterProvider.get());
        // Throws rather than returning null to the injection site.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Builds the factory exactly as the constructor does.
     */
    public static Factory<HomePresenter> create(NeededModule module, Provider<HomePresenterImpl> homePresenterProvider) {
        return new NeededModule_ProvidesHomePresenterFactory(module, homePresenterProvider);
    }
}
