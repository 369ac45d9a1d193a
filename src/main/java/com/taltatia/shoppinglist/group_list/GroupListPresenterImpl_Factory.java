/*
 * Supplies GroupListPresenterImpl instances to Dagger. It keeps one Provider for each constructor
 * argument, and every get() pulls a dependency from each provider and builds a new presenter, so
 * nothing is cached here.
 */
package com.taltatia.shoppinglist.group_list;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.sync.SyncInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupListPresenterImpl_Factory implements Factory<GroupListPresenterImpl> {
  private final Provider<GroupListInteractor> interactorProvider;
  private final Provider<TrackingEventNotifier> eventNotifierProvider;
  private final Provider<SyncInteractor> syncInteractorProvider;

  public GroupListPresenterImpl_Factory(Provider<GroupListInteractor> interactorProvider, Provider<TrackingEventNotifier> eventNotifierProvider, Provider<SyncInteractor> syncInteractorProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // goes unnoticed until get() calls it.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert eventNotifierProvider != null;
    this.eventNotifierProvider = eventNotifierProvider;
    assert syncInteractorProvider != null;
    this.syncInteractorProvider = syncInteractorProvider;
  }

  @SuppressWarnings({"JavadocReference","JavadocMethod"})
  @Override public final GroupListPresenterImpl get() {
    return new GroupListPresenterImpl(interactorProvider.get(), eventNotifierProvider.get(), syncInteractorProvider.get());
  }

  @SuppressWarnings({"JavadocReference","JavadocMethod"})
  public static Factory<GroupListPresenterImpl> create(Provider<GroupListInteractor> interactorProvider, Provider<TrackingEventNotifier> eventNotifierProvider, Provider<SyncInteractor> syncInteractorProvider) {  
    // A static entry point that has the same effect as calling the constructor.
    return new GroupListPresenterImpl_Factory(interactorProvider, eventNotifierProvider, syncInteractorProvider);
  }
}
