/*
 * Binds four interfaces to concrete classes for Dagger injection. Each @Provides method receives
 * an already built implementation as its argument and returns it unchanged as the interface type,
 * so consumers depend only on the interface. The matching SettingsModule_Provides factory classes
 * call these methods.
 */
package com.taltatia.common.settings;

import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.installation.InstallationManagerImpl;
import com.taltatia.common.installation.in_app_message.InAppMessagesManager;
import com.taltatia.common.installation.in_app_message.InAppMessagesManagerImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingsModule {

    /**
     * None of these methods has a scope annotation, so Dagger invokes them again for each request
     * of the interface.
     */
    @Provides
    SettingsStorage providesSettingsStorage(SharedPreferencesStorage settingsStorageImpl) {
        return settingsStorageImpl;
    }

    @Provides
    InstallationManager providesInstallationManager(InstallationManagerImpl installationManagerImpl) {
        return installationManagerImpl;
    }

    @Provides
    UserSettings providesUserSettings(UserSettingsSharedPreferences userSettingsSharedPreferences) {
        return userSettingsSharedPreferences;
    }

    @Provides
    InAppMessagesManager providesInAppMessagesManager(InAppMessagesManagerImpl inAppMessagesManagerImpl) {
        return inAppMessagesManagerImpl;
    }
}
