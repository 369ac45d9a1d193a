/*
 * Supplies a FlavorFeatureResolver to the injection graph by passing each get() on to the module's
 * provider method and refusing a null result, so injected consumers never receive null.
 */
package com.taltatia.common.app_dependency_resolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependencyResolverModule_ProvidesFlavorFeatureResolverFactory implements Factory<FlavorFeatureResolver> {
  private final DependencyResolverModule module;

  public DependencyResolverModule_ProvidesFlavorFeatureResolverFactory(
      DependencyResolverModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails with a
    // NullPointerException at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public FlavorFeatureResolver get() {
    FlavorFeatureResolver provided = module.providesFlavorFeatureResolver();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FlavorFeatureResolver> create(
      DependencyResolverModule module) {
    return new DependencyResolverModule_ProvidesFlavorFeatureResolverFactory(module);
  }
}
