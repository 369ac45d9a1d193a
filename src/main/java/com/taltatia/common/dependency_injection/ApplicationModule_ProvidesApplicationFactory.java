/*
 * Exposes the Application held by ApplicationModule to the graph, calling the module's method on
 * each get() and throwing if it returns null.
 */
package com.taltatia.common.dependency_injection;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationFactory(
      ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    // Whatever object the module returns is passed on as is; this factory builds nothing itself.
    Application provided = module.providesApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationFactory(module);
  }
}
