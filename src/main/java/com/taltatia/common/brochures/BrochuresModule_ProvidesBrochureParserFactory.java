/*
 * Resolves BrochureParser by passing a BrochureParserImpl from its provider through
 * BrochuresModule.providesBrochureParser, which returns it as the interface type. Each get() asks
 * the provider again.
 */
package com.taltatia.common.brochures;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrochuresModule_ProvidesBrochureParserFactory implements Factory<BrochureParser> {
  private final BrochuresModule module;

  private final Provider<BrochureParserImpl> brochureParserImplProvider;

  public BrochuresModule_ProvidesBrochureParserFactory(
      BrochuresModule module,
      Provider<BrochureParserImpl> brochureParserImplProvider) {  
    assert module != null;
    this.module = module;  
    assert brochureParserImplProvider != null;
    this.brochureParserImplProvider = brochureParserImplProvider;
  }

  @Override
  public BrochureParser get() {  
    BrochureParser result = module.providesBrochureParser(brochureParserImplProvider.get());
    // Keeps the non-@Nullable contract: a null from the module method throws NullPointerException
    // here instead of reaching an injection site.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BrochureParser> create(
      BrochuresModule module,
      Provider<BrochureParserImpl> brochureParserImplProvider) {  
    return new BrochuresModule_ProvidesBrochureParserFactory(module, brochureParserImplProvider);
  }

}
