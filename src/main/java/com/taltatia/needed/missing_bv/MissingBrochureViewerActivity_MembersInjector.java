/*
 * Dagger members injector for MissingBrochureViewerActivity. It runs the plain Activity injector
 * and then sets mTrackingEventNotifier from its provider. The static create factory forwards its
 * two arguments to the constructor, and injectMembers rejects a null target with
 * NullPointerException.
 */
package com.taltatia.needed.missing_bv;

import android.app.Activity;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MissingBrochureViewerActivity_MembersInjector
    implements MembersInjector<MissingBrochureViewerActivity> {
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<TrackingEventNotifier> mTrackingEventNotifierProvider;

  public MissingBrochureViewerActivity_MembersInjector(
      MembersInjector<Activity> supertypeInjector,
      Provider<TrackingEventNotifier> mTrackingEventNotifierProvider) {
    // These asserts guard against null only when assertions are enabled at runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mTrackingEventNotifierProvider != null;
    this.mTrackingEventNotifierProvider = mTrackingEventNotifierProvider;
  }

  @Override
  public final void injectMembers(MissingBrochureViewerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so that any inherited fields are set before this class's
    // own field.
    supertypeInjector.injectMembers(instance);
    // The notifier must be set before the first notifyEvent call in onCreate, which is why the
    // activity calls inject right after super.onCreate.
    instance.mTrackingEventNotifier = mTrackingEventNotifierProvider.get();
  }

  public static MembersInjector<MissingBrochureViewerActivity> create(
      MembersInjector<Activity> supertypeInjector,
      Provider<TrackingEventNotifier> mTrackingEventNotifierProvider) {
    return new MissingBrochureViewerActivity_MembersInjector(
        supertypeInjector, mTrackingEventNotifierProvider);
  }
}
