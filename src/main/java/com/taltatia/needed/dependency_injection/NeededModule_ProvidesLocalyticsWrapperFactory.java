/*
 * Supplies a LocalyticsWrapper by taking a LocalyticsWrapperImpl from its provider and passing it
 * through NeededModule.providesLocalyticsWrapper, which carries ApplicationScope.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapperImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeededModule_ProvidesLocalyticsWrapperFactory implements Factory<LocalyticsWrapper> {
    private final NeededModule module;
    private final Provider<LocalyticsWrapperImpl> localyticsWrapperProvider;

    public NeededModule_ProvidesLocalyticsWrapperFactory(NeededModule module, Provider<LocalyticsWrapperImpl> localyticsWrapperProvider) {
        // These asserts only take effect when assertions are enabled. Otherwise a null argument is
        // stored and fails later, inside get().
        assert module != null;
        this.module = module;
        assert localyticsWrapperProvider != null;
        this.localyticsWrapperProvider = localyticsWrapperProvider;
    }

    @Override
    public final LocalyticsWrapper get() {
        // Every call asks the provider anew and keeps no reference, so sharing a single wrapper
        // depends on what supplies or wraps this factory.
        LocalyticsWrapper provided = module.providesLocalyticsWrapper(localyticsWrapperProvider.get());
        // Rejects a null so that it never reaches an injection site.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * A static equivalent of the constructor, typed as Factory.
     */
    public static Factory<LocalyticsWrapper> create(NeededModule module, Provider<LocalyticsWrapperImpl> localyticsWrapperProvider) {
        return new NeededModule_ProvidesLocalyticsWrapperFactory(module, localyticsWrapperProvider);
    }
}
