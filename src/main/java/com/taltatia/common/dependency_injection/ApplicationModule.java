/*
 * Dagger module that exposes the single Application it was constructed with, both as Application
 * and as Context.
 */
package com.taltatia.common.dependency_injection;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    /**
     * Returns the same object as providesApplication, so any Context injected from this module is
     * the application context.
     */
    @Provides
    Context providesContext() {
        return mApplication;
    }

    @Provides
    Application providesApplication() {
        return mApplication;
    }
}
