/*
 * Supplies the Kraken event handler registry by calling
 * NeededModule.providesEventRegistryForKraken whenever get() runs.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEventHandler;

import dagger.internal.Factory;

public final class NeededModule_ProvidesEventRegistryForKrakenFactory implements Factory<TrackingHandlerRegistry<KrakenEventHandler>> {
    private final NeededModule module;

    public NeededModule_ProvidesEventRegistryForKrakenFactory(NeededModule module) {
        // Only enforced when assertions are enabled. A null module otherwise fails later, inside
        // get().
        assert module != null;
        this.module = module;
    }

    @Override
    public final TrackingHandlerRegistry<KrakenEventHandler> get() {
        // No caching happens here, and the module builds a new registry per call, so each get()
        // yields a fresh, empty one.
        TrackingHandlerRegistry<KrakenEventHandler> provided = module.providesEventRegistryForKraken();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * A static counterpart of the constructor, typed as Factory.
     */
    public static Factory<TrackingHandlerRegistry<KrakenEventHandler>> create(NeededModule module) {
        return new NeededModule_ProvidesEventRegistryForKrakenFactory(module);
    }
}
