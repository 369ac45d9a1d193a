/*
 * Resolves FacebookLoginManager by taking a FacebookLoginManagerImpl from its provider and letting
 * ShoppingListModule.providesFacebookLoginManager return the object to inject. A null result
 * throws NullPointerException, and create() builds the same factory as the constructor.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.login.platforms.facebook.FacebookLoginManager;
import com.taltatia.shoppinglist.login.platforms.facebook.FacebookLoginManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped FacebookLoginManager binding. Each get() asks facebookLoginManagerProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesFacebookLoginManagerFactory implements Factory<FacebookLoginManager> {
  private final ShoppingListModule module;
  private final Provider<FacebookLoginManagerImpl> facebookLoginManagerProvider;

  public ShoppingListModule_ProvidesFacebookLoginManagerFactory(
      ShoppingListModule module,
      Provider<FacebookLoginManagerImpl> facebookLoginManagerProvider) {
    // Java assert checks only run with assertions enabled; with them off, a null argument is
    // stored silently and the error moves to get().
    assert module != null;
    this.module = module;
    assert facebookLoginManagerProvider != null;
    this.facebookLoginManagerProvider = facebookLoginManagerProvider;
  }

  @Override
  public FacebookLoginManager get() {
    // The provider is asked first, so the module method always receives the provider's instance as
    // its argument.
    FacebookLoginManager provided = module.providesFacebookLoginManager(facebookLoginManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FacebookLoginManager> create(
      ShoppingListModule module,
      Provider<FacebookLoginManagerImpl> facebookLoginManagerProvider) {
    return new ShoppingListModule_ProvidesFacebookLoginManagerFactory(module, facebookLoginManagerProvider);
  }
}
