/*
 * Supplies the LoginInteractor binding by passing a LoginInteractorImpl from its provider through
 * the module's providesLoginInteractor, and returns the result only if it is not null.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.login.LoginInteractor;
import com.taltatia.shoppinglist.login.LoginInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped LoginInteractor binding. Each get() asks loginInteractorProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesLoginInteractorFactory implements Factory<LoginInteractor> {
  private final ShoppingListModule module;
  private final Provider<LoginInteractorImpl> loginInteractorProvider;

  public ShoppingListModule_ProvidesLoginInteractorFactory(
      ShoppingListModule module,
      Provider<LoginInteractorImpl> loginInteractorProvider) {
    // With assertions disabled these checks are skipped and nulls are kept as given.
    assert module != null;
    this.module = module;
    assert loginInteractorProvider != null;
    this.loginInteractorProvider = loginInteractorProvider;
  }

  @Override
  public LoginInteractor get() {
    // No result is cached in the factory, so every get() repeats both steps.
    LoginInteractor provided = module.providesLoginInteractor(loginInteractorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginInteractor> create(
      ShoppingListModule module,
      Provider<LoginInteractorImpl> loginInteractorProvider) {
    // Wraps the two arguments in a new factory, exactly as the constructor does.
    return new ShoppingListModule_ProvidesLoginInteractorFactory(module, loginInteractorProvider);
  }
}
