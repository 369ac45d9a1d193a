/*
 * Builds SharedPreferencesStorage instances for Dagger. Each get() takes a Context from the
 * provider and constructs a new storage object, which opens the preferences file again.
 */
package com.taltatia.common.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesStorage_Factory implements Factory<SharedPreferencesStorage> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesStorage_Factory(Provider<Context> contextProvider) {  
    // This check runs only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesStorage get() {  
    return new SharedPreferencesStorage(contextProvider.get());
  }

  public static Factory<SharedPreferencesStorage> create(Provider<Context> contextProvider) {  
    return new SharedPreferencesStorage_Factory(contextProvider);
  }
}
