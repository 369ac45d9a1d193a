/*
 * Binds the brochure manager, brochure parser and category helper interfaces to their
 * implementation classes, which Dagger builds through their own injection. It also supplies the
 * BrochureViewStatsSettings instance passed at construction.
 */
package com.taltatia.common.brochures;

import com.taltatia.common.category.CategoryHelper;
import com.taltatia.common.category.CategoryHelperImpl;
import com.taltatia.common.utils.BrochureViewStatsSettings;

import dagger.Module;
import dagger.Provides;

@Module
public class BrochuresModule {

    private BrochureViewStatsSettings mBrochureViewStatsSettings;

    public BrochuresModule(BrochureViewStatsSettings brochureViewStatsSettings) {
        mBrochureViewStatsSettings = brochureViewStatsSettings;
    }

    @Provides
    BrochuresManager providesBrochureManager(BrochuresManagerImpl brochuresManagerImpl){
        return brochuresManagerImpl;
    }

    @Provides
    BrochureParser providesBrochureParser(BrochureParserImpl brochureParserImpl){
        return brochureParserImpl;
    }

    /**
     * Returns the one settings object given to the constructor, so the parser, the manager and any
     * other consumer in this graph receive the same instance.
     */
    @Provides
    BrochureViewStatsSettings providesBrochureViewStatsSettings(){
        return mBrochureViewStatsSettings;
    }

    @Provides
    CategoryHelper providesCategoryHelper(CategoryHelperImpl categoryHelper){
        return categoryHelper;
    }
}
