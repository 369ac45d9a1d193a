/*
 * Dagger members injector for ShoppingListMainActivity. It holds one provider for each injected
 * field plus the injector for AppCompatActivity. injectMembers runs the supertype injection first,
 * then assigns the presenter, tracking notifier, login presenter and settings storage from their
 * providers.
 */
package com.taltatia.shoppinglist.main;

import android.support.v7.app.AppCompatActivity;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.login.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingListMainActivity_MembersInjector implements MembersInjector<ShoppingListMainActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<ShoppingListMainPresenter> mPresenterProvider;
  private final Provider<TrackingEventNotifier> mTrackingEventNotifierProvider;
  private final Provider<LoginPresenter> loginPresenterProvider; 
  private final Provider<SettingsStorage> mSettingsStorageProvider; 

   
  public ShoppingListMainActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<ShoppingListMainPresenter> mPresenterProvider, Provider<TrackingEventNotifier> mTrackingEventNotifierProvider, Provider<LoginPresenter> loginPresenterProvider, Provider<SettingsStorage> mSettingsStorageProvider) {   
    // These null checks run only when Java assertions are enabled; otherwise a null provider only
    // shows up later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mTrackingEventNotifierProvider != null;
    this.mTrackingEventNotifierProvider = mTrackingEventNotifierProvider;
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
  }

  @Override
  public final void injectMembers(ShoppingListMainActivity instance) {
    // A null activity is rejected with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each provider's get runs once per injection, so whether instances are shared between
    // activities is decided by the provider, not here.
    instance.mPresenter = mPresenterProvider.get();
    instance.mTrackingEventNotifier = mTrackingEventNotifierProvider.get();
    instance.loginPresenter = loginPresenterProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
  }

  public static MembersInjector<ShoppingListMainActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<ShoppingListMainPresenter> mPresenterProvider, Provider<TrackingEventNotifier> mTrackingEventNotifierProvider, Provider<LoginPresenter> loginPresenterProvider, Provider<SettingsStorage> mSettingsStorageProvider) {  
      // Static entry point that wraps the five arguments in a new injector.
      return new ShoppingListMainActivity_MembersInjector(supertypeInjector, mPresenterProvider, mTrackingEventNotifierProvider, loginPresenterProvider, mSettingsStorageProvider);
  }
}
