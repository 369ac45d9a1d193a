/*
 * Supplies the registry for aggregated Localytics event handlers by calling
 * NeededModule.providesEventRegistryForLocalyticsAggregated on each get().
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;

import dagger.internal.Factory;

public final class NeededModule_ProvidesEventRegistryForLocalyticsAggregatedFactory implements Factory<TrackingHandlerRegistry<AggregatedLocalyticsEventHandler>> {
    private final NeededModule module;

    public NeededModule_ProvidesEventRegistryForLocalyticsAggregatedFactory(NeededModule module) {
        // Enforced only when assertions are enabled. Without them, a null module is kept and
        // causes a NullPointerException at get().
        assert module != null;
        this.module = module;
    }

    @Override
    public final TrackingHandlerRegistry<AggregatedLocalyticsEventHandler> get() {
        // The result is distinct from the plain Localytics event registry, and each call gives a
        // new, empty instance.
        TrackingHandlerRegistry<AggregatedLocalyticsEventHandler> provided = module.providesEventRegistryForLocalyticsAggregated();
        // Rejects a null result so that a null never reaches an injection point.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Creates the factory, just as the constructor does.
     */
    public static Factory<TrackingHandlerRegistry<AggregatedLocalyticsEventHandler>> create(NeededModule module) {
        return new NeededModule_ProvidesEventRegistryForLocalyticsAggregatedFactory(module);
    }
}
