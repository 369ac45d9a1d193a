/*
 * Dagger factory held as one enum constant; each get call creates a new GoogleLoginManagerImpl.
 */
package com.taltatia.shoppinglist.login.platforms.google;

import dagger.internal.Factory;

public enum GoogleLoginManagerImpl_Factory implements Factory<GoogleLoginManagerImpl> {
  INSTANCE;

  @Override
  public final GoogleLoginManagerImpl get() {
    return new GoogleLoginManagerImpl();
  }

  public static Factory<GoogleLoginManagerImpl> create() {
    return INSTANCE;
  }
}
