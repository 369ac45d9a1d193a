/*
 * Supplies StandardLocationHelper by pairing constructor injection of a Context and
 * LocationPreferences with a MembersInjector that fills the rest of its injected members, so both
 * steps happen inside one get().
 */
package com.taltatia.common.location;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new instance: constructor arguments first, then member injection.
 */
public final class StandardLocationHelper_Factory implements Factory<StandardLocationHelper> {
  /**
   * Performs the injections the constructor doesn't take, on an instance that is already built.
   */
  private final MembersInjector<StandardLocationHelper> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<LocationPreferences> locationPreferencesProvider;

  public StandardLocationHelper_Factory(
      MembersInjector<StandardLocationHelper> membersInjector,
      Provider<Context> contextProvider,
      Provider<LocationPreferences> locationPreferencesProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationPreferencesProvider != null;
    this.locationPreferencesProvider = locationPreferencesProvider;
  }

  @Override
  public final StandardLocationHelper get() {
    // Context is requested before LocationPreferences, as Java evaluates arguments left to right.
    StandardLocationHelper instance =
        new StandardLocationHelper(contextProvider.get(), locationPreferencesProvider.get());
    // Members are set only after the constructor returns, so the constructor can't use them;
    // callers only see the instance once both steps are done.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StandardLocationHelper> create(
      MembersInjector<StandardLocationHelper> membersInjector,
      Provider<Context> contextProvider,
      Provider<LocationPreferences> locationPreferencesProvider) {
    return new StandardLocationHelper_Factory(membersInjector, contextProvider, locationPreferencesProvider);
  }
}
