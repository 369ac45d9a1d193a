/*
 * Resolves BrochuresManager by taking a BrochuresManagerImpl from its provider and passing it
 * through BrochuresModule.providesBrochureManager, which returns it unchanged as the interface
 * type. Each get() requests the implementation from the provider again.
 */
package com.taltatia.common.brochures;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrochuresModule_ProvidesBrochureManagerFactory implements Factory<BrochuresManager> {
  private final BrochuresModule module;

  private final Provider<BrochuresManagerImpl> brochuresManagerImplProvider;

  public BrochuresModule_ProvidesBrochureManagerFactory(
      BrochuresModule module,
      Provider<BrochuresManagerImpl> brochuresManagerImplProvider) {  
    assert module != null;
    this.module = module;  
    assert brochuresManagerImplProvider != null;
    this.brochuresManagerImplProvider = brochuresManagerImplProvider;
  }

  @Override
  public BrochuresManager get() {  
    BrochuresManager result = module.providesBrochureManager(brochuresManagerImplProvider.get());
    // The module method is not marked @Nullable, so a null result is rejected at once with a
    // NullPointerException instead of being injected.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BrochuresManager> create(
      BrochuresModule module,
      Provider<BrochuresManagerImpl> brochuresManagerImplProvider) {  
    return new BrochuresModule_ProvidesBrochureManagerFactory(module, brochuresManagerImplProvider);
  }

}
