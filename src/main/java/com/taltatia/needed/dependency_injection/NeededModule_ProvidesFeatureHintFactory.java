/*
 * Supplies a FeatureHintBuilder: it takes a FeatureHintBuilderImpl from its provider and passes it
 * through NeededModule.providesFeatureHint, which returns it as the interface.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilder;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilderImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeededModule_ProvidesFeatureHintFactory implements Factory<FeatureHintBuilder> {
    private final NeededModule module;
    private final Provider<FeatureHintBuilderImpl> featureHintBuilderProvider;

    public NeededModule_ProvidesFeatureHintFactory(NeededModule module, Provider<FeatureHintBuilderImpl> featureHintBuilderProvider) {
        assert module != null;
        this.module = module;
        // Both asserts run only when assertions are enabled. A null provider would otherwise fail
        // on the first get().
        assert featureHintBuilderProvider != null;
        this.featureHintBuilderProvider = featureHintBuilderProvider;
    }

    @Override
    public final FeatureHintBuilder get() {
        // The provider is asked again on every call. Whether that yields the same instance depends
        // on the provider, because this class keeps nothing between calls.
        FeatureHintBuilder provided = module.providesFeatureHint(featureHintBuilderProvider.get());
        // A null from the module becomes a NullPointerException with a fixed message.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * A static shortcut for the constructor.
     */
    public static Factory<FeatureHintBuilder> create(NeededModule module, Provider<FeatureHintBuilderImpl> featureHintBuilderProvider) {
        return new NeededModule_ProvidesFeatureHintFactory(module, featureHintBuilderProvider);
    }
}
