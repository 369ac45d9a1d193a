/*
 * Dagger Factory that builds a RestApiManager from a Context provider and an InstallationManager
 * provider. get() asks both providers and creates a new manager on every call. It holds no
 * instance, so any sharing must come from the component that uses it.
 */
package com.taltatia.common.restapi;

import android.content.Context;

import com.taltatia.common.installation.InstallationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestApiManager_Factory implements Factory<RestApiManager> {
    private final Provider<Context> contextProvider;
    private final Provider<InstallationManager> installationManagerProvider;

    public RestApiManager_Factory(Provider<Context> contextProvider, Provider<InstallationManager> installationManagerProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // and fails later in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert installationManagerProvider != null;
        this.installationManagerProvider = installationManagerProvider;
    }

    @Override
    public final RestApiManager get() {
        return new RestApiManager(contextProvider.get(), installationManagerProvider.get());
    }

    public static Factory<RestApiManager> create(Provider<Context> contextProvider, Provider<InstallationManager> installationManagerProvider) {
        return new RestApiManager_Factory(contextProvider, installationManagerProvider);
    }
}
