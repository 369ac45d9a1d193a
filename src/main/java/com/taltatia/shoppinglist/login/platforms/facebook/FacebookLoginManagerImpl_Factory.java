/*
 * Dagger factory held as a single enum constant; create returns that constant, and get builds a
 * new FacebookLoginManagerImpl on every call.
 */
package com.taltatia.shoppinglist.login.platforms.facebook;

import dagger.internal.Factory;

public enum FacebookLoginManagerImpl_Factory implements Factory<FacebookLoginManagerImpl> {
  INSTANCE;

  @Override
  public final FacebookLoginManagerImpl get() {
    return new FacebookLoginManagerImpl();
  }

  public static Factory<FacebookLoginManagerImpl> create() {
    return INSTANCE;
  }
}
