/*
 * Supplies the Localytics event handler registry by calling
 * NeededModule.providesEventRegistryForLocalytics whenever get() is called.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;

import dagger.internal.Factory;

public final class NeededModule_ProvidesEventRegistryForLocalyticsFactory implements Factory<TrackingHandlerRegistry<LocalyticsEventHandler>> {
    private final NeededModule module;

    public NeededModule_ProvidesEventRegistryForLocalyticsFactory(NeededModule module) {
        // This check runs only when assertions are enabled. Otherwise a null module fails only
        // once get() dereferences it.
        assert module != null;
        this.module = module;
    }

    @Override
    public final TrackingHandlerRegistry<LocalyticsEventHandler> get() {
        // Each call reaches the module, which allocates a new registry, so callers never share one
        // through this factory.
        TrackingHandlerRegistry<LocalyticsEventHandler> provided = module.providesEventRegistryForLocalytics();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * A static creator matching the constructor.
     */
    public static Factory<TrackingHandlerRegistry<LocalyticsEventHandler>> create(NeededModule module) {
        return new NeededModule_ProvidesEventRegistryForLocalyticsFactory(module);
    }
}
