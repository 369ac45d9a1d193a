/*
 * Dagger factory for the CardDistanceBinder binding. Each get call obtains a
 * CardDistanceBinderImpl from its provider and hands it to CardsModule.providesCardDistanceBinder,
 * which returns the same object as the interface type.
 */
package com.taltatia.common.cards;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardsModule_ProvidesCardDistanceBinderFactory implements Factory<CardDistanceBinder> {
  private final CardsModule module;
  private final Provider<CardDistanceBinderImpl> implementationProvider;

  public CardsModule_ProvidesCardDistanceBinderFactory(CardsModule module, Provider<CardDistanceBinderImpl> implementationProvider) {  
    assert module != null;
    this.module = module;
    assert implementationProvider != null;
    this.implementationProvider = implementationProvider;
  }

  @Override
  public final CardDistanceBinder get() {  
    CardDistanceBinder provided = module.providesCardDistanceBinder(implementationProvider.get());
    // The method is non-@Nullable, so a null from the module is turned into a NullPointerException
    // here rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CardDistanceBinder> create(CardsModule module, Provider<CardDistanceBinderImpl> implementationProvider) {  
      return new CardsModule_ProvidesCardDistanceBinderFactory(module, implementationProvider);
  }
}
