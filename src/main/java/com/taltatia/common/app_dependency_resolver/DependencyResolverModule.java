/*
 * Supplies a flavor feature resolver and a functionality resolver to Dagger from instances fixed
 * at construction, and each @Provides method returns that same stored object on every call. When
 * only a flavor resolver is given, the functionality side falls back to NoOpFunctionalityResolver,
 * which reports the brochure viewer as supported.
 */
package com.taltatia.common.app_dependency_resolver;

import dagger.Module;
import dagger.Provides;

/**
 * The DependencyResolverModule class is a {@link dagger.Module} defining {@link FlavorFeatureResolver} and
 * {@link FunctionalityResolver }.
 */
@Module
public class DependencyResolverModule {

    private final FlavorFeatureResolver mFlavorFeatureResolver;
    private final FunctionalityResolver mFunctionalityResolver;

    public DependencyResolverModule(FlavorFeatureResolver flavorFeatureResolver,
                                    FunctionalityResolver functionalityResolver) {

        mFlavorFeatureResolver = flavorFeatureResolver;
        mFunctionalityResolver = functionalityResolver;
    }

    public DependencyResolverModule(FlavorFeatureResolver flavorFeatureResolver) {
        // Defaulting here keeps FunctionalityResolver bindable when no resolver of its own is
        // passed in.
        this(flavorFeatureResolver, new NoOpFunctionalityResolver());
    }

    @Provides
    public FlavorFeatureResolver providesFlavorFeatureResolver() {
        return mFlavorFeatureResolver;
    }

    @Provides
    public FunctionalityResolver providesFunctionalityResolver() {
        return mFunctionalityResolver;
    }
}
