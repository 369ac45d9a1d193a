/*
 * Dagger factory for the CardLocationBinder binding. Each get call obtains a
 * CardLocationBinderImpl from its provider and hands it to CardsModule.providesCardLocationBinder,
 * which returns the same object as the interface type.
 */
package com.taltatia.common.cards;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardsModule_ProvidesCardLocationBinderFactory implements Factory<CardLocationBinder> {
  private final CardsModule module;
  private final Provider<CardLocationBinderImpl> implementationProvider;

  public CardsModule_ProvidesCardLocationBinderFactory(CardsModule module, Provider<CardLocationBinderImpl> implementationProvider) {  
    assert module != null;
    this.module = module;
    assert implementationProvider != null;
    this.implementationProvider = implementationProvider;
  }

  @Override
  public final CardLocationBinder get() {  
    CardLocationBinder provided = module.providesCardLocationBinder(implementationProvider.get());
    // The method is non-@Nullable, so a null from the module is turned into a NullPointerException
    // here rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CardLocationBinder> create(CardsModule module, Provider<CardLocationBinderImpl> implementationProvider) {  
      return new CardsModule_ProvidesCardLocationBinderFactory(module, implementationProvider);
  }
}
