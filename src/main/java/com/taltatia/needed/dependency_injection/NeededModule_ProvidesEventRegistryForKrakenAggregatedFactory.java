/*
 * Supplies the registry for aggregated Kraken event handlers by delegating to
 * NeededModule.providesEventRegistryForKrakenAggregated on every get().
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.needed.tracking.platforms.kraken.AggregatedKrakenEventHandler;

import dagger.internal.Factory;

public final class NeededModule_ProvidesEventRegistryForKrakenAggregatedFactory implements Factory<TrackingHandlerRegistry<AggregatedKrakenEventHandler>> {
    private final NeededModule module;

    public NeededModule_ProvidesEventRegistryForKrakenAggregatedFactory(NeededModule module) {
        // The assert runs only with assertions enabled, so a null module can otherwise slip
        // through to get().
        assert module != null;
        this.module = module;
    }

    @Override
    public final TrackingHandlerRegistry<AggregatedKrakenEventHandler> get() {
        // This registry is separate from the plain Kraken event registry, because the two differ
        // in their handler type parameter.
        TrackingHandlerRegistry<AggregatedKrakenEventHandler> provided = module.providesEventRegistryForKrakenAggregated();
        // Turns a null module result into an immediate NullPointerException.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * A static creator equivalent to the constructor.
     */
    public static Factory<TrackingHandlerRegistry<AggregatedKrakenEventHandler>> create(NeededModule module) {
        return new NeededModule_ProvidesEventRegistryForKrakenAggregatedFactory(module);
    }
}
