/*
 * Supplies an AdjustTracker by taking an AdjustTrackerImpl from its provider and passing it
 * through NeededModule.providesAdjustTracker, with a null check on the result.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.needed.tracking.platforms.adjust.AdjustTracker;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTrackerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeededModule_ProvidesAdjustTrackerFactory implements Factory<AdjustTracker> {
    private final NeededModule module;
    private final Provider<AdjustTrackerImpl> adjustTrackerProvider;

    public NeededModule_ProvidesAdjustTrackerFactory(NeededModule module, Provider<AdjustTrackerImpl> adjustTrackerProvider) {
        // Java assert statements run only when assertions are enabled. Otherwise a null argument
        // is stored silently and fails only when get() runs.
        assert module != null;
        this.module = module;
        assert adjustTrackerProvider != null;
        this.adjustTrackerProvider = adjustTrackerProvider;
    }

    @Override
    public final AdjustTracker get() {
        // Asks the provider again on every call. This class keeps no cached instance of its own.
        AdjustTracker provided = module.providesAdjustTracker(adjustTrackerProvider.get());
        // A null from the module method becomes a NullPointerException here instead of reaching
        // the injected field.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * A static shortcut for the constructor, typed as the Factory interface.
     */
    public static Factory<AdjustTracker> create(NeededModule module, Provider<AdjustTrackerImpl> adjustTrackerProvider) {
        return new NeededModule_ProvidesAdjustTrackerFactory(module, adjustTrackerProvider);
    }
}
