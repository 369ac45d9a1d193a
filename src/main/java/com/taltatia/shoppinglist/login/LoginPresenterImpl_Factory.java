/*
 * Dagger factory that builds a new LoginPresenterImpl on every get() call, taking one value from
 * each of six providers and passing them in the constructor's parameter order.
 */
package com.taltatia.shoppinglist.login;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.login.platforms.facebook.FacebookLoginManager;
import com.taltatia.shoppinglist.login.platforms.google.GoogleLoginManager;
import com.taltatia.shoppinglist.sync.SyncInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterImpl_Factory implements Factory<LoginPresenterImpl> {
  private final Provider<LoginInteractor> interactorProvider;

  private final Provider<CognitoWrapper> wrapperProvider;

  private final Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  private final Provider<FacebookLoginManager> facebookLoginManagerProvider;

  private final Provider<GoogleLoginManager> googleLoginManagerProvider;

  private final Provider<SyncInteractor> syncInteractorProvider;

  /**
   * The null checks are Java assert statements, so they run only when assertions are enabled;
   * otherwise a null provider fails later, at get().
   */
  public LoginPresenterImpl_Factory(Provider<LoginInteractor> interactorProvider, Provider<CognitoWrapper> wrapperProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider, Provider<FacebookLoginManager> facebookLoginManagerProvider, Provider<GoogleLoginManager> googleLoginManagerProvider, Provider<SyncInteractor> syncInteractorProvider) {  
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert wrapperProvider != null;
    this.wrapperProvider = wrapperProvider;
    assert trackingEventNotifierProvider != null;
    this.trackingEventNotifierProvider = trackingEventNotifierProvider;
    assert facebookLoginManagerProvider != null;
    this.facebookLoginManagerProvider = facebookLoginManagerProvider;
    assert googleLoginManagerProvider != null;
    this.googleLoginManagerProvider = googleLoginManagerProvider;
    assert syncInteractorProvider != null;
    this.syncInteractorProvider = syncInteractorProvider;
  }

  @Override
  public LoginPresenterImpl get() {  
    // The providers are read on each call rather than stored at construction, so whether two
    // presenters share a dependency depends on that provider's scope.
    return new LoginPresenterImpl(interactorProvider.get(), wrapperProvider.get(), trackingEventNotifierProvider.get(), facebookLoginManagerProvider.get(), googleLoginManagerProvider.get(), syncInteractorProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the Factory interface
   * type.
   */
  public static Factory<LoginPresenterImpl> create(Provider<LoginInteractor> interactorProvider, Provider<CognitoWrapper> wrapperProvider, Provider<TrackingEventNotifier> trackingEventNotifierProvider, Provider<FacebookLoginManager> facebookLoginManagerProvider, Provider<GoogleLoginManager> googleLoginManagerProvider, Provider<SyncInteractor> syncInteractorProvider) {  
    return new LoginPresenterImpl_Factory(interactorProvider, wrapperProvider, trackingEventNotifierProvider, facebookLoginManagerProvider, googleLoginManagerProvider, syncInteractorProvider);
  }
}
