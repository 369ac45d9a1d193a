/*
 * Dagger factory held as a single enum constant: create returns INSTANCE, and each get call
 * constructs a new HarcodedLocationHelper.
 */
package com.taltatia.needed.debug;

import dagger.internal.Factory;

public enum HarcodedLocationHelper_Factory implements Factory<HarcodedLocationHelper> {
  INSTANCE;

  @Override
  public final HarcodedLocationHelper get() {  
    return new HarcodedLocationHelper();
  }

  public static Factory<HarcodedLocationHelper> create() {  
    return INSTANCE;
  }
}
