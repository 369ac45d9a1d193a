/*
 * Makes the Context from ApplicationModule injectable: each get() calls the module's method and
 * throws a NullPointerException if it returns null.
 */
package com.taltatia.common.dependency_injection;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesContextFactory(
      ApplicationModule module) {
    // Only checked with assertions enabled; a null module otherwise fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.providesContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidesContextFactory(module);
  }
}
