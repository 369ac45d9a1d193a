/*
 * Dagger factory that builds a new InstallationManagerImpl on each get(). It pulls the four
 * dependencies from their providers at that moment, not when the factory is created. It sits in
 * the same package as the class, which lets it call the protected constructor.
 */
package com.taltatia.common.installation;

import android.content.Context;

import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.platforms.crashalytics.CrashlyticsExceptionLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstallationManagerImpl_Factory implements Factory<InstallationManagerImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;
  private final Provider<CrashlyticsExceptionLogger> crashlyticsExceptionLoggerProvider;
  private final Provider<FlavorFeatureResolver> flavorFeatureResolverProvider;

  public InstallationManagerImpl_Factory(Provider<Context> contextProvider, Provider<SettingsStorage> settingsStorageProvider, Provider<CrashlyticsExceptionLogger> crashlyticsExceptionLoggerProvider, Provider<FlavorFeatureResolver> flavorFeatureResolverProvider) {  
    // These null checks only run when Java assertions are enabled. Otherwise a null provider
    // surfaces as an exception inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
    assert crashlyticsExceptionLoggerProvider != null;
    this.crashlyticsExceptionLoggerProvider = crashlyticsExceptionLoggerProvider;
    assert flavorFeatureResolverProvider != null;
    this.flavorFeatureResolverProvider = flavorFeatureResolverProvider;
  }

  @Override 
  public final InstallationManagerImpl get() {  
    // No caching happens here. Every call runs the constructor, which reads preferences and may
    // write a new ID. Any single-instance behaviour has to come from whatever wraps this factory.
    return new InstallationManagerImpl(contextProvider.get(), settingsStorageProvider.get(), crashlyticsExceptionLoggerProvider.get(), flavorFeatureResolverProvider.get());
  }

  /**
   * Same as calling the constructor, but returns the result typed as the Factory interface.
   */
  public static Factory<InstallationManagerImpl> create(Provider<Context> contextProvider, Provider<SettingsStorage> settingsStorageProvider, Provider<CrashlyticsExceptionLogger> crashlyticsExceptionLoggerProvider, Provider<FlavorFeatureResolver> flavorFeatureResolverProvider) {  
    return new InstallationManagerImpl_Factory(contextProvider, settingsStorageProvider, crashlyticsExceptionLoggerProvider, flavorFeatureResolverProvider);
  }
}
