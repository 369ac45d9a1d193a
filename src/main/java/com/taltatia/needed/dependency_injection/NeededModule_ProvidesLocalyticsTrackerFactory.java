/*
 * Supplies a LocalyticsTracker by taking a LocalyticsTrackerImpl from its provider and passing it
 * through NeededModule.providesLocalyticsTracker, which carries ApplicationScope.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTracker;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTrackerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeededModule_ProvidesLocalyticsTrackerFactory implements Factory<LocalyticsTracker> {
    private final NeededModule module;
    private final Provider<LocalyticsTrackerImpl> localyticsTrackerProvider;

    public NeededModule_ProvidesLocalyticsTrackerFactory(NeededModule module, Provider<LocalyticsTrackerImpl> localyticsTrackerProvider) {
        // Enforced only when assertions are enabled. A null module or provider otherwise causes a
        // NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert localyticsTrackerProvider != null;
        this.localyticsTrackerProvider = localyticsTrackerProvider;
    }

    @Override
    public final LocalyticsTracker get() {
        // The provider is consulted on every call and nothing is cached here, so sharing one
        // tracker relies on whatever supplies or wraps this factory.
        LocalyticsTracker provided = module.providesLocalyticsTracker(localyticsTrackerProvider.get());
        // A null from the module method is turned into an immediate NullPointerException.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Returns a new factory, just as the constructor would.
     */
    public static Factory<LocalyticsTracker> create(NeededModule module, Provider<LocalyticsTrackerImpl> localyticsTrackerProvider) {
        return new NeededModule_ProvidesLocalyticsTrackerFactory(module, localyticsTrackerProvider);
    }
}
