/*
 * Hands out the CognitoWrapper returned by ShoppingListModule.providesCognitoWrapper for the
 * CognitoWrapperImpl taken from its provider; create() is a static shortcut for the constructor.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.cognito.CognitoWrapperImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the CognitoWrapper binding. Each get() asks cognitoWrapperProvider again and passes the result
 * through the module; the component wraps it in a ScopedProvider.
 */
public final class ShoppingListModule_ProvidesCognitoWrapperFactory implements Factory<CognitoWrapper> {
  private final ShoppingListModule module;
  private final Provider<CognitoWrapperImpl> cognitoWrapperProvider;

  public ShoppingListModule_ProvidesCognitoWrapperFactory(
      ShoppingListModule module,
      Provider<CognitoWrapperImpl> cognitoWrapperProvider) {
    // When assertions are off these checks do nothing, so a null module or provider is kept and
    // only breaks inside get().
    assert module != null;
    this.module = module;
    assert cognitoWrapperProvider != null;
    this.cognitoWrapperProvider = cognitoWrapperProvider;
  }

  @Override
  public CognitoWrapper get() {
    CognitoWrapper provided = module.providesCognitoWrapper(cognitoWrapperProvider.get());
    // A null here throws at once, since the provides method is not annotated as nullable, so
    // injection never receives a null wrapper.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CognitoWrapper> create(
      ShoppingListModule module,
      Provider<CognitoWrapperImpl> cognitoWrapperProvider) {
    return new ShoppingListModule_ProvidesCognitoWrapperFactory(module, cognitoWrapperProvider);
  }
}
