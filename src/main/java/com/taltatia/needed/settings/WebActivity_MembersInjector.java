/*
 * Dagger members injector for WebActivity. It runs the AppCompatActivity injector and then sets
 * mTrackingEventNotifier from its provider. create is a static factory that passes both arguments
 * to the constructor.
 */
package com.taltatia.needed.settings;

import android.support.v7.app.AppCompatActivity;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebActivity_MembersInjector implements MembersInjector<WebActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<TrackingEventNotifier> mTrackingEventNotifierProvider;

  public WebActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<TrackingEventNotifier> mTrackingEventNotifierProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mTrackingEventNotifierProvider != null;
    this.mTrackingEventNotifierProvider = mTrackingEventNotifierProvider;
  }

  @Override
  public final void injectMembers(WebActivity instance) {
    // A null target fails fast with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The notifier is fetched on each injection, and WebActivity's trackScreen depends on it being
    // set during onCreate.
    instance.mTrackingEventNotifier = mTrackingEventNotifierProvider.get();
  }

  public static MembersInjector<WebActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<TrackingEventNotifier> mTrackingEventNotifierProvider) {
    return new WebActivity_MembersInjector(supertypeInjector, mTrackingEventNotifierProvider);
  }
}
