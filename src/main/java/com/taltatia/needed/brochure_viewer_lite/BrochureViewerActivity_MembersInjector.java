/*
 * Fills the activity's two @Inject fields for Dagger. The constructor, reached through create,
 * captures a superclass injector and two providers. injectMembers runs the superclass injection
 * first and then assigns locationHelper and trackingEventNotifier from their providers, so the
 * activity must be injected before it reads either field.
 */
package com.taltatia.needed.brochure_viewer_lite;

import android.support.v7.app.AppCompatActivity;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochureViewerActivity_MembersInjector implements MembersInjector<BrochureViewerActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<LocationHelper> locationHelperProvider;
  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  public BrochureViewerActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<LocationHelper> locationHelperProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider) {  
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationHelperProvider != null;
    this.locationHelperProvider = locationHelperProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
  }

  @Override
  public final void injectMembers(BrochureViewerActivity instance) {  
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again; whether that yields a shared or a new object depends
    // on the provider.
    instance.locationHelper = locationHelperProvider.get();
    instance.trackingEventNotifier = trackingEventNotifierProvider.get();
  }

  public static MembersInjector<BrochureViewerActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<LocationHelper> locationHelperProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider) {  
      return new BrochureViewerActivity_MembersInjector(supertypeInjector, locationHelperProvider, trackingEventNotifierProvider);
  }
}
