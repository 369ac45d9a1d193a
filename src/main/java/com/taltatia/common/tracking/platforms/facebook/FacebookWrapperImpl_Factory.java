/*
 * Stateless enum singleton Dagger factory; every get() returns a new FacebookWrapperImpl, using
 * the package-private constructor it can reach from this package.
 */
package com.taltatia.common.tracking.platforms.facebook;

import dagger.internal.Factory;

public enum FacebookWrapperImpl_Factory implements Factory<FacebookWrapperImpl> {
  INSTANCE;

  public static Factory<FacebookWrapperImpl> create() {  
    return INSTANCE;
  }

  @Override
  public final FacebookWrapperImpl get() {  
    return new FacebookWrapperImpl();
  }
}
