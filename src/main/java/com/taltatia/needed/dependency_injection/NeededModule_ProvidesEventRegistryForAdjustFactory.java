/*
 * Supplies the Adjust event handler registry by calling
 * NeededModule.providesEventRegistryForAdjust each time get() is invoked.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.AdjustEventHandler;

import dagger.internal.Factory;

public final class NeededModule_ProvidesEventRegistryForAdjustFactory implements Factory<TrackingHandlerRegistry<AdjustEventHandler>> {
    private final NeededModule module;

    public NeededModule_ProvidesEventRegistryForAdjustFactory(NeededModule module) {
        // Checked only when assertions are enabled. Otherwise a null module surfaces as a
        // NullPointerException inside get().
        assert module != null;
        this.module = module;
    }

    @Override
    public final TrackingHandlerRegistry<AdjustEventHandler> get() {
        // The module method builds a new registry on each call, so two get() calls return two
        // distinct, empty registries.
        TrackingHandlerRegistry<AdjustEventHandler> provided = module.providesEventRegistryForAdjust();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Equivalent to the constructor, returned as the Factory interface.
     */
    public static Factory<TrackingHandlerRegistry<AdjustEventHandler>> create(NeededModule module) {
        return new NeededModule_ProvidesEventRegistryForAdjustFactory(module);
    }
}
