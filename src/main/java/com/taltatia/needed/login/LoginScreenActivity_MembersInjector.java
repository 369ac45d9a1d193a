/*
 * Fills the injectable fields of the login screen activity. The AppCompatActivity injector runs
 * first, then the login presenter, screen presenter and image loader are each taken from their
 * provider and written into the activity's package-visible fields. create only wraps the four
 * providers in a new injector. The asserts in the constructor catch null providers only when
 * assertions are enabled; otherwise the failure shows up later, when get() is called.
 */
package com.taltatia.needed.login;

import android.support.v7.app.AppCompatActivity;

import com.taltatia.common.network.Pikasso;
import com.taltatia.shoppinglist.login.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginScreenActivity_MembersInjector implements MembersInjector<LoginScreenActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<LoginPresenter> loginPresenterProvider;
  private final Provider<LoginScreenPresenter> screenPresenterProvider;
  private final Provider<Pikasso> pikassoProvider;

  public LoginScreenActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<LoginPresenter> loginPresenterProvider, Provider<LoginScreenPresenter> screenPresenterProvider, Provider<Pikasso> pikassoProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
    assert screenPresenterProvider != null;
    this.screenPresenterProvider = screenPresenterProvider;
    assert pikassoProvider != null;
    this.pikassoProvider = pikassoProvider;
  }

  @Override
  public final void injectMembers(LoginScreenActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection first, then the activity's own three fields.
    supertypeInjector.injectMembers(instance);
    instance.loginPresenter = loginPresenterProvider.get();
    instance.screenPresenter = screenPresenterProvider.get();
    instance.pikasso = pikassoProvider.get();
  }

  public static MembersInjector<LoginScreenActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<LoginPresenter> loginPresenterProvider, Provider<LoginScreenPresenter> screenPresenterProvider, Provider<Pikasso> pikassoProvider) {  
      return new LoginScreenActivity_MembersInjector(supertypeInjector, loginPresenterProvider, screenPresenterProvider, pikassoProvider);
  }
}
