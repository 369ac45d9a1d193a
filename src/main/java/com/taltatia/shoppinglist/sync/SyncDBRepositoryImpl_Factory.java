/*
 * A Dagger factory that builds a new SyncDBRepositoryImpl on each get() call, using the
 * ShoppingListManager and SettingsStorage supplied by its two providers.
 */
package com.taltatia.shoppinglist.sync;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncDBRepositoryImpl_Factory implements Factory<SyncDBRepositoryImpl> {

    private final Provider<ShoppingListManager> shoppingListManagerProvider;
    private final Provider<SettingsStorage> settingsStorageProvider;

    public SyncDBRepositoryImpl_Factory(Provider<ShoppingListManager> shoppingListManagerProvider, Provider<SettingsStorage> settingsStorageProvider) {
        // The asserts run only when assertions are enabled. Otherwise a null provider goes
        // unnoticed until get() is called.
        assert shoppingListManagerProvider != null;
        this.shoppingListManagerProvider = shoppingListManagerProvider;
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    @Override
    public final SyncDBRepositoryImpl get() {
        // Both providers are queried on every call, so whether instances are shared depends on how
        // they are scoped.
        return new SyncDBRepositoryImpl(shoppingListManagerProvider.get(), settingsStorageProvider.get());
    }

    /**
     * Gives the same result as calling the constructor with these providers.
     */
    public static Factory<SyncDBRepositoryImpl> create(Provider<ShoppingListManager> shoppingListManagerProvider, Provider<SettingsStorage> settingsStorageProvider) {
        return new com.taltatia.shoppinglist.sync.SyncDBRepositoryImpl_Factory(shoppingListManagerProvider, settingsStorageProvider);
    }
}
