package com.taltatia.needed.debug;

import com.taltatia.common.location.LocationHelper;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger2 module for providing and injecting dependencies for hardcoded location mechanism.
 */
@Module
public class HardcodedLocationModule {

    /**
     * Anything that injects LocationHelper through this module, including the brochure viewer,
     * gets the fixed location.
     */
    @Provides
    LocationHelper providesLocationHelper(HarcodedLocationHelper harcodedLocationHelper) {
        return harcodedLocationHelper;
    }
}
