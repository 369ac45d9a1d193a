/*
 * Builds LocalyticsTrackerImpl for Dagger by holding one Provider per constructor argument and
 * asking each for its value when get is called. Both create and the constructor only capture the
 * four providers, so no dependency is resolved until get runs.
 */
package com.taltatia.needed.tracking.platforms.localytics;

import android.app.Application;

import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalyticsTrackerImpl_Factory implements Factory<LocalyticsTrackerImpl> {
  private final Provider<Application> applicationProvider;
  private final Provider<LocalyticsWrapper> localyticsWrapperProvider;
  private final Provider<LocalyticsTrackingHandlerRegisterer> localyticsTrackingHandlerRegistererProvider;
  private final Provider<InstallationManager> installationManagerProvider;

  public LocalyticsTrackerImpl_Factory(
      Provider<Application> applicationProvider, 
      Provider<LocalyticsWrapper> localyticsWrapperProvider, 
      Provider<LocalyticsTrackingHandlerRegisterer> localyticsTrackingHandlerRegistererProvider, 
      Provider<InstallationManager> installationManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, inside get.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert localyticsWrapperProvider != null;
    this.localyticsWrapperProvider = localyticsWrapperProvider;
    assert localyticsTrackingHandlerRegistererProvider != null;
    this.localyticsTrackingHandlerRegistererProvider = localyticsTrackingHandlerRegistererProvider;
    assert installationManagerProvider != null;
    this.installationManagerProvider = installationManagerProvider;
  }

  @Override
  public LocalyticsTrackerImpl get() {
    // Each call asks all four providers for values and constructs a new tracker, rerunning its
    // whole setup, including handler registration.
    return new LocalyticsTrackerImpl(applicationProvider.get(), localyticsWrapperProvider.get(), localyticsTrackingHandlerRegistererProvider.get(), installationManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the result typed as the
   * Factory interface.
   */
  public static Factory<LocalyticsTrackerImpl> create(
      Provider<Application> applicationProvider, 
      Provider<LocalyticsWrapper> localyticsWrapperProvider, 
      Provider<LocalyticsTrackingHandlerRegisterer> localyticsTrackingHandlerRegistererProvider, 
      Provider<InstallationManager> installationManagerProvider) {
    return new LocalyticsTrackerImpl_Factory(applicationProvider, localyticsWrapperProvider, localyticsTrackingHandlerRegistererProvider, installationManagerProvider);
  }
}
