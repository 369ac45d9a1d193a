/*
 * Binds LocationHelper as a singleton: the Play Services helper when the flavor resolver reports
 * Play Services location, else the standard helper.
 */
package com.taltatia.common.location;

import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LocationModule {
    @Singleton
    @Provides
    LocationHelper providesLocationHelper(FlavorFeatureResolver flavorFeatureResolver, GooglePlayServicesLocationHelper locationHelper, StandardLocationHelper legacyLocationHelper) {

        // Both helpers are already constructed when this method runs.
        if (!flavorFeatureResolver.hasPlayServicesLocation()) {
            return legacyLocationHelper;
        }

        return locationHelper;
    }
}
