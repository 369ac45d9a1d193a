/*
 * Dagger member injector that fills the presenter and tracking notifier fields of AddItemFragment
 * from providers. injectMembers runs the Fragment supertype injector first and then sets both
 * fields, and create is the static entry point that builds it.
 */
package com.taltatia.shoppinglist.add_item;

import android.support.v4.app.Fragment;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddItemFragment_MembersInjector implements MembersInjector<AddItemFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AddItemPresenter> mPresenterProvider;
  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  public AddItemFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AddItemPresenter> mPresenterProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider) {
    // These asserts run only when JVM assertions are enabled, so otherwise a null provider
    // surfaces at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
  }

  @Override
  public final void injectMembers(AddItemFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then this class's own fields, with each provider asked
    // once per injection.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
    instance.trackingEventNotifier = trackingEventNotifierProvider.get();
  }

  public static MembersInjector<AddItemFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AddItemPresenter> mPresenterProvider,
      Provider<TrackingEventNotifier> trackingEventNotifierProvider) {
    return new AddItemFragment_MembersInjector(
        supertypeInjector, mPresenterProvider, trackingEventNotifierProvider);
  }
}
