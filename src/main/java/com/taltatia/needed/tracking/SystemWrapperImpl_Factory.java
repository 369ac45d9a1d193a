/*
 * Dagger factory held as a single enum constant; each get() builds a new SystemWrapperImpl, which
 * needs no dependencies.
 */
package com.taltatia.needed.tracking;

import dagger.internal.Factory;

public enum SystemWrapperImpl_Factory implements Factory<SystemWrapperImpl> {
  INSTANCE;

  @Override
  public SystemWrapperImpl get() {
    return new SystemWrapperImpl();
  }

  public static Factory<SystemWrapperImpl> create() {
    return INSTANCE;
  }
}
