/*
 * Dagger factory for UserSettingsSharedPreferences. get() takes a Context from the provider and
 * constructs a new instance on each call, and create() is a static shortcut for the constructor.
 */
package com.taltatia.common.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSettingsSharedPreferences_Factory implements Factory<UserSettingsSharedPreferences> {
  private final Provider<Context> contextProvider;

  public UserSettingsSharedPreferences_Factory(Provider<Context> contextProvider) {  
    // This is an assert, so the null check is skipped when assertions are disabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSettingsSharedPreferences get() {  
    return new UserSettingsSharedPreferences(contextProvider.get());
  }

  public static Factory<UserSettingsSharedPreferences> create(Provider<Context> contextProvider) {  
    return new UserSettingsSharedPreferences_Factory(contextProvider);
  }
}
