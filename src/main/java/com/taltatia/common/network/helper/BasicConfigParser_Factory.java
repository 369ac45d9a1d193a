/*
 * Dagger factory whose single enum instance builds a fresh BasicConfigParser on each get call.
 */
package com.taltatia.common.network.helper;

import dagger.internal.Factory;

public enum BasicConfigParser_Factory implements Factory<BasicConfigParser> {
  INSTANCE;

  @Override
  public final BasicConfigParser get() {
    return new BasicConfigParser();
  }

  public static Factory<BasicConfigParser> create() {
    return INSTANCE;
  }
}
