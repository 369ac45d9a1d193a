/*
 * Fills HomeActivity's injected field: injectMembers rejects a null activity, runs the
 * AppCompatActivity injector for inherited members and then assigns mHomePresenter straight into
 * the package-private field from its provider.
 */
package com.taltatia.needed.home;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets HomeActivity's injected presenter, after the AppCompatActivity supertype injector has run.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<HomePresenter> mHomePresenterProvider;

  public HomeActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<HomePresenter> mHomePresenterProvider) {
    // These asserts are checked only with assertions enabled, so a null provider would otherwise
    // fail later, during injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHomePresenterProvider != null;
    this.mHomePresenterProvider = mHomePresenterProvider;
  }

  @Override
  public final void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members come before subtype members, so anything set up by the supertype injector
    // is already in place when the presenter is assigned.
    supertypeInjector.injectMembers(instance);
    // The presenter is unscoped, so every injection gets a new one.
    instance.mHomePresenter = mHomePresenterProvider.get();
  }

  public static MembersInjector<HomeActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<HomePresenter> mHomePresenterProvider) {
    return new HomeActivity_MembersInjector(supertypeInjector, mHomePresenterProvider);
  }
}
