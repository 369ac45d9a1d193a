/*
 * Dagger factory for the BrochureCardBinder binding. Each get call obtains a
 * BrochureCardBinderImpl from its provider and passes it through
 * CardsModule.providesBrochureCardBinder, which returns it unchanged as the interface type.
 */
package com.taltatia.common.cards;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardsModule_ProvidesBrochureCardBinderFactory implements Factory<BrochureCardBinder> {
  private final CardsModule module;
  private final Provider<BrochureCardBinderImpl> brochureCardBinderImplProvider;

  public CardsModule_ProvidesBrochureCardBinderFactory(CardsModule module, Provider<BrochureCardBinderImpl> brochureCardBinderImplProvider) {  
    // These assertions only run with assertions enabled; otherwise a null module or provider
    // surfaces later, in get.
    assert module != null;
    this.module = module;
    assert brochureCardBinderImplProvider != null;
    this.brochureCardBinderImplProvider = brochureCardBinderImplProvider;
  }

  @Override
  public final BrochureCardBinder get() {  
    BrochureCardBinder provided = module.providesBrochureCardBinder(brochureCardBinderImplProvider.get());
    // The @Provides method is not marked @Nullable, so a null result is rejected with a
    // NullPointerException at provision time instead of reaching the code that asked for the
    // binder.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BrochureCardBinder> create(CardsModule module, Provider<BrochureCardBinderImpl> brochureCardBinderImplProvider) {  
      return new CardsModule_ProvidesBrochureCardBinderFactory(module, brochureCardBinderImplProvider);
  }
}
