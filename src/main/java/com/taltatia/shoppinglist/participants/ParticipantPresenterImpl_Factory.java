/*
 * Builds a new ParticipantPresenterImpl on every get call, pulling the participant interactor,
 * sync interactor and tracking notifier from their providers at that moment. The static create
 * wraps the three providers into this factory. The constructor asserts against null providers run
 * only when JVM assertions are enabled, so otherwise a null provider is stored and only fails when
 * get() uses it.
 */
package com.taltatia.shoppinglist.participants;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.sync.SyncInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantPresenterImpl_Factory implements Factory<ParticipantPresenterImpl> {
  private final Provider<ParticipantInteractor> participantInteractorProvider;
  private final Provider<SyncInteractor> syncInteractorProvider;
  private final Provider<TrackingEventNotifier> eventNotifierProvider;

  public ParticipantPresenterImpl_Factory(
      Provider<ParticipantInteractor> participantInteractorProvider,
      Provider<SyncInteractor> syncInteractorProvider,
      Provider<TrackingEventNotifier> eventNotifierProvider) {
    assert participantInteractorProvider != null;
    this.participantInteractorProvider = participantInteractorProvider;
    assert syncInteractorProvider != null;
    this.syncInteractorProvider = syncInteractorProvider;
    assert eventNotifierProvider != null;
    this.eventNotifierProvider = eventNotifierProvider;
  }

  @Override
  public final ParticipantPresenterImpl get() {
    // Constructor arguments are passed in the order the presenter declares them: interactor, sync
    // interactor, notifier.
    return new ParticipantPresenterImpl(
        participantInteractorProvider.get(),
        syncInteractorProvider.get(),
        eventNotifierProvider.get());
  }

  public static Factory<ParticipantPresenterImpl> create(
      Provider<ParticipantInteractor> participantInteractorProvider,
      Provider<SyncInteractor> syncInteractorProvider,
      Provider<TrackingEventNotifier> eventNotifierProvider) {
    return new ParticipantPresenterImpl_Factory(
        participantInteractorProvider, syncInteractorProvider, eventNotifierProvider);
  }
}
