/*
 * Dagger module that binds each card binder interface to its implementation. Injecting
 * BrochureCardBinder, CardLocationBinder or CardDistanceBinder therefore yields an instance of the
 * matching Impl type, which Dagger supplies as the argument.
 */
package com.taltatia.common.cards;

import dagger.Module;
import dagger.Provides;

@Module
public class CardsModule {

    @Provides
    public BrochureCardBinder providesBrochureCardBinder(BrochureCardBinderImpl brochureCardBinderImpl) {
        return brochureCardBinderImpl;
    }

    @Provides
    public CardLocationBinder providesCardLocationBinder(CardLocationBinderImpl cardLocationBinderImpl) {
        return cardLocationBinderImpl;
    }

    @Provides
    public CardDistanceBinder providesCardDistanceBinder(CardDistanceBinderImpl cardDistanceBinderImpl) {
        return cardDistanceBinderImpl;
    }

}
