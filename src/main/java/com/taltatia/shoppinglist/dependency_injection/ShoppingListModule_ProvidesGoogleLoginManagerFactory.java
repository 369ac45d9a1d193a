/*
 * Produces GoogleLoginManager for injection: get() takes a GoogleLoginManagerImpl from its
 * provider, passes it to ShoppingListModule.providesGoogleLoginManager and returns the outcome,
 * throwing NullPointerException on null. create() just calls the constructor.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.login.platforms.google.GoogleLoginManager;
import com.taltatia.shoppinglist.login.platforms.google.GoogleLoginManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped GoogleLoginManager binding. Each get() asks googleLoginManagerProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesGoogleLoginManagerFactory implements Factory<GoogleLoginManager> {
  private final ShoppingListModule module;
  private final Provider<GoogleLoginManagerImpl> googleLoginManagerProvider;

  public ShoppingListModule_ProvidesGoogleLoginManagerFactory(
      ShoppingListModule module,
      Provider<GoogleLoginManagerImpl> googleLoginManagerProvider) {
    // These asserts are active only when assertions are enabled; in other runs a null argument
    // passes and fails first in get().
    assert module != null;
    this.module = module;
    assert googleLoginManagerProvider != null;
    this.googleLoginManagerProvider = googleLoginManagerProvider;
  }

  @Override
  public GoogleLoginManager get() {
    // The value returned is the module's, not the provider's, though the module may hand back the
    // same object it was given.
    GoogleLoginManager provided = module.providesGoogleLoginManager(googleLoginManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GoogleLoginManager> create(
      ShoppingListModule module,
      Provider<GoogleLoginManagerImpl> googleLoginManagerProvider) {
    return new ShoppingListModule_ProvidesGoogleLoginManagerFactory(module, googleLoginManagerProvider);
  }
}
