/*
 * Dagger module binding the SearchRepository interface to the injected SearchRepositoryImpl
 * instance, returned unchanged.
 */
package com.taltatia.common.search;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchApiModule {

    @Provides
    public SearchRepository providesSearchManager(SearchRepositoryImpl searchManagerImpl) {
        return searchManagerImpl;
    }
}
