/*
 * Builds GooglePlayServicesLocationHelper instances: get() constructs a helper from the provided
 * Context and LocationPreferences, then runs the members injector on it. Each call creates a new
 * helper, whose constructor starts connecting the Play Services client, so any single-instance
 * behaviour comes from the binding's scope, such as the Singleton provider method in
 * LocationModule.
 */
package com.taltatia.common.location;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePlayServicesLocationHelper_Factory implements Factory<GooglePlayServicesLocationHelper> {
  private final MembersInjector<GooglePlayServicesLocationHelper> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<LocationPreferences> locationPreferencesProvider;

  public GooglePlayServicesLocationHelper_Factory(
      MembersInjector<GooglePlayServicesLocationHelper> membersInjector, 
      Provider<Context> contextProvider, 
      Provider<LocationPreferences> locationPreferencesProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider shows
    // up as a NullPointerException when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationPreferencesProvider != null;
    this.locationPreferencesProvider = locationPreferencesProvider;
  }

  @Override
  public final GooglePlayServicesLocationHelper get() {
    GooglePlayServicesLocationHelper instance =
        new GooglePlayServicesLocationHelper(contextProvider.get(), locationPreferencesProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GooglePlayServicesLocationHelper> create(
      MembersInjector<GooglePlayServicesLocationHelper> membersInjector, 
      Provider<Context> contextProvider, 
      Provider<LocationPreferences> locationPreferencesProvider) {    
    return new GooglePlayServicesLocationHelper_Factory(membersInjector, contextProvider, locationPreferencesProvider);
  }
}
