/*
 * Hands the graph a FunctionalityResolver by calling the module's provider method on every get();
 * a null return becomes a NullPointerException instead of being passed on.
 */
package com.taltatia.common.app_dependency_resolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependencyResolverModule_ProvidesFunctionalityResolverFactory implements Factory<FunctionalityResolver> {
  private final DependencyResolverModule module;

  public DependencyResolverModule_ProvidesFunctionalityResolverFactory(
      DependencyResolverModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FunctionalityResolver get() {
    // Nothing is kept between calls, so each get() asks the module again.
    FunctionalityResolver provided = module.providesFunctionalityResolver();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FunctionalityResolver> create(
      DependencyResolverModule module) {
    return new DependencyResolverModule_ProvidesFunctionalityResolverFactory(module);
  }
}
