/*
 * Builds LoginInteractorImpl instances for dependency injection and asks the settings provider for
 * a storage on each get call.
 */
package com.taltatia.shoppinglist.login;

import com.taltatia.common.settings.SettingsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is used by Dagger to instantiate dependency object.
 */
public final class LoginInteractorImpl_Factory implements Factory<LoginInteractorImpl> {

    private final Provider<SettingsStorage> settingsStorageProvider;

    public LoginInteractorImpl_Factory(Provider<SettingsStorage> settingsStorageProvider) {
        // The check only runs when assertions are enabled. Otherwise a null provider goes
        // unnoticed until get dereferences it.
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    @Override
    public final LoginInteractorImpl get() {
        // Each call creates a new instance, and nothing is cached here.
        return new LoginInteractorImpl(settingsStorageProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static Factory<LoginInteractorImpl> create(Provider<SettingsStorage> settingsStorageProvider) {
        return new LoginInteractorImpl_Factory(settingsStorageProvider);
    }
}
