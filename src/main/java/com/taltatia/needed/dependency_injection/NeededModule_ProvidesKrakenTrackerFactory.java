/*
 * Supplies a KrakenTracker by taking a KrakenTrackerImpl from its provider and passing it through
 * NeededModule.providesKrakenTracker, which carries ApplicationScope.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.needed.tracking.platforms.kraken.KrakenTracker;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTrackerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeededModule_ProvidesKrakenTrackerFactory implements Factory<KrakenTracker> {
    private final NeededModule module;
    private final Provider<KrakenTrackerImpl> krakenTrackerProvider;

    public NeededModule_ProvidesKrakenTrackerFactory(NeededModule module, Provider<KrakenTrackerImpl> krakenTrackerProvider) {
        // Java asserts run only when assertions are enabled. Without them, a null module or
        // provider is kept and only fails once get() runs.
        assert module != null;
        this.module = module;
        assert krakenTrackerProvider != null;
        this.krakenTrackerProvider = krakenTrackerProvider;
    }

    @Override
    public final KrakenTracker get() {
        // This class does not store the tracker. Every call goes to the provider, so any single
        // shared instance depends on what supplies this factory.
        KrakenTracker provided = module.providesKrakenTracker(krakenTrackerProvider.get());
        // A null result is reported here as a NullPointerException.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * A static creator, equivalent to the constructor.
     */
    public static Factory<KrakenTracker> create(NeededModule module, Provider<KrakenTrackerImpl> krakenTrackerProvider) {
        return new NeededModule_ProvidesKrakenTrackerFactory(module, krakenTrackerProvider);
    }
}
