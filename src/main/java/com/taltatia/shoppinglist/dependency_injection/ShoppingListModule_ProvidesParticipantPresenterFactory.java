/*
 * Returns the ParticipantPresenter binding, built by passing the ParticipantPresenterImpl from
 * presenterProvider to providesParticipantPresenter and refusing null.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.participants.ParticipantPresenter;
import com.taltatia.shoppinglist.participants.ParticipantPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped ParticipantPresenter binding. Each get() asks presenterProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesParticipantPresenterFactory implements Factory<ParticipantPresenter> {
  /**
   * The module whose providesParticipantPresenter picks the value returned for each
   * implementation.
   */
  private final ShoppingListModule module;
  private final Provider<ParticipantPresenterImpl> presenterProvider;

  public ShoppingListModule_ProvidesParticipantPresenterFactory(
      ShoppingListModule module,
      Provider<ParticipantPresenterImpl> presenterProvider) {
    // These checks apply only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ParticipantPresenter get() {
    // The provider is asked before the module, so an error building the implementation comes from
    // presenterProvider.get().
    ParticipantPresenter provided = module.providesParticipantPresenter(presenterProvider.get());
    if (provided == null) {
      // Rejects null because the provides method lacks @Nullable.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ParticipantPresenter> create(
      ShoppingListModule module,
      Provider<ParticipantPresenterImpl> presenterProvider) {
    // Builds a new factory on each call; no instance is shared between callers of create.
    return new ShoppingListModule_ProvidesParticipantPresenterFactory(module, presenterProvider);
  }
}
