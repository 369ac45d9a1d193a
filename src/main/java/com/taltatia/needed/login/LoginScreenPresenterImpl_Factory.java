/*
 * Creates login screen presenters for injection. Each get() pulls an interactor and a tracking
 * notifier from the providers and builds a new presenter, so any sharing depends on how those
 * providers are bound. The constructor asserts reject null providers only when assertions are
 * enabled.
 */
package com.taltatia.needed.login;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.login.LoginInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginScreenPresenterImpl_Factory implements Factory<LoginScreenPresenterImpl> {
  private final Provider<LoginInteractor> interactorProvider;
  private final Provider<TrackingEventNotifier> eventNotifierProvider;

  public LoginScreenPresenterImpl_Factory(Provider<LoginInteractor> interactorProvider, Provider<TrackingEventNotifier> eventNotifierProvider) {  
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert eventNotifierProvider != null;
    this.eventNotifierProvider = eventNotifierProvider;
  }

  @Override
  public final LoginScreenPresenterImpl get() {  
    // A new presenter is created on every call; this factory caches nothing.
    return new LoginScreenPresenterImpl(interactorProvider.get(), eventNotifierProvider.get());
  }

  public static Factory<LoginScreenPresenterImpl> create(Provider<LoginInteractor> interactorProvider, Provider<TrackingEventNotifier> eventNotifierProvider) {  
      return new LoginScreenPresenterImpl_Factory(interactorProvider, eventNotifierProvider);
  }
}
