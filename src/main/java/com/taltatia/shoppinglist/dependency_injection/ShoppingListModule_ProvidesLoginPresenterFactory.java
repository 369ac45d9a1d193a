/*
 * Produces the LoginPresenter binding: the LoginPresenterImpl from loginPresenterProvider goes
 * into providesLoginPresenter, and a null return becomes a NullPointerException.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.login.LoginPresenter;
import com.taltatia.shoppinglist.login.LoginPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped LoginPresenter binding. Each get() asks loginPresenterProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesLoginPresenterFactory implements Factory<LoginPresenter> {
  private final ShoppingListModule module;
  /**
   * Source of the implementation; its own scope decides whether repeated get() calls see the same
   * object.
   */
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  public ShoppingListModule_ProvidesLoginPresenterFactory(
      ShoppingListModule module,
      Provider<LoginPresenterImpl> loginPresenterProvider) {
    // The asserts guard against null arguments only when assertions are on.
    assert module != null;
    this.module = module;
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  @Override
  public LoginPresenter get() {
    // Whatever the module returns for this implementation is the value handed to the injection
    // site.
    LoginPresenter provided = module.providesLoginPresenter(loginPresenterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginPresenter> create(
      ShoppingListModule module,
      Provider<LoginPresenterImpl> loginPresenterProvider) {
    return new ShoppingListModule_ProvidesLoginPresenterFactory(module, loginPresenterProvider);
  }
}
