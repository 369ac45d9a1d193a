/*
 * Gives out the ParticipantInteractor binding by running the ParticipantInteractorImpl from
 * interactorProvider through providesParticipantInteractor and rejecting a null result.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.participants.ParticipantInteractor;
import com.taltatia.shoppinglist.participants.ParticipantInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped ParticipantInteractor binding. Each get() asks interactorProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesParticipantInteractorFactory implements Factory<ParticipantInteractor> {
  private final ShoppingListModule module;
  /**
   * Supplies the ParticipantInteractorImpl argument; it is read on every get().
   */
  private final Provider<ParticipantInteractorImpl> interactorProvider;

  public ShoppingListModule_ProvidesParticipantInteractorFactory(
      ShoppingListModule module,
      Provider<ParticipantInteractorImpl> interactorProvider) {
    // Without assertions enabled, null arguments are accepted here and cause a
    // NullPointerException when get() runs.
    assert module != null;
    this.module = module;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ParticipantInteractor get() {
    ParticipantInteractor provided = module.providesParticipantInteractor(interactorProvider.get());
    // A null return would reach the class being injected, so it is turned into an exception here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ParticipantInteractor> create(
      ShoppingListModule module,
      Provider<ParticipantInteractorImpl> interactorProvider) {
    // Equivalent to the constructor.
    return new ShoppingListModule_ProvidesParticipantInteractorFactory(module, interactorProvider);
  }
}
