/*
 * Dagger factory for DynatraceManagerImpl that stores providers rather than instances and asks
 * each one for its dependency on every get(). As a result, each get() builds a new manager, which
 * reads the Dynatrace flag again and, when it is enabled, calls agent startup again.
 */
package com.taltatia.common.tracking.platforms.dynatrace;

import android.content.Context;

import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;
import com.taltatia.common.installation.InstallationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynatraceManagerImpl_Factory implements Factory<DynatraceManagerImpl> {
  private final Provider<InstallationManager> installationManagerProvider;
  private final Provider<FlavorFeatureResolver> flavorFeatureResolverProvider;
  private final Provider<Context> contextProvider;

  public DynatraceManagerImpl_Factory(
      Provider<InstallationManager> installationManagerProvider, 
      Provider<FlavorFeatureResolver> flavorFeatureResolverProvider, 
      Provider<Context> contextProvider) {  
    // These asserts only run with JVM assertions enabled; without them a null provider surfaces as
    // a NullPointerException in get().
    assert installationManagerProvider != null;
    this.installationManagerProvider = installationManagerProvider;
    assert flavorFeatureResolverProvider != null;
    this.flavorFeatureResolverProvider = flavorFeatureResolverProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final DynatraceManagerImpl get() {  
    // Dependencies are resolved in constructor order: installation manager, feature resolver, then
    // context.
    return new DynatraceManagerImpl(installationManagerProvider.get(), flavorFeatureResolverProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that only stores the three providers; nothing is resolved until get() is
   * called.
   */
  public static Factory<DynatraceManagerImpl> create(
      Provider<InstallationManager> installationManagerProvider, 
      Provider<FlavorFeatureResolver> flavorFeatureResolverProvider, 
      Provider<Context> contextProvider) {  
    return new DynatraceManagerImpl_Factory(installationManagerProvider, flavorFeatureResolverProvider, contextProvider);
  }
}
