/*
 * Fills the injected fields of a ParticipantFragment. It first runs the injector for the Fragment
 * supertype and then sets participantPresenter. The presenter is taken from its provider on each
 * injectMembers call, not once at construction. create is the static entry point that builds this
 * injector from its two dependencies.
 */
package com.taltatia.shoppinglist.participants;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantFragment_MembersInjector implements MembersInjector<ParticipantFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ParticipantPresenter> participantPresenterProvider;

  public ParticipantFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ParticipantPresenter> participantPresenterProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise null constructor arguments
    // are stored without a check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert participantPresenterProvider != null;
    this.participantPresenterProvider = participantPresenterProvider;
  }

  @Override
  public final void injectMembers(ParticipantFragment instance) {
    // A null target fails before any injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, so the Fragment-level fields are in place before this
    // class's field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.participantPresenter = participantPresenterProvider.get();
  }

  public static MembersInjector<ParticipantFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ParticipantPresenter> participantPresenterProvider) {
    return new ParticipantFragment_MembersInjector(supertypeInjector, participantPresenterProvider);
  }
}
