/*
 * Dagger factory held as a stateless enum singleton; each get() call builds a new
 * TrackingEventNotifierImpl.
 */
package com.taltatia.common.tracking.notifier;

import dagger.internal.Factory;

public enum TrackingEventNotifierImpl_Factory implements Factory<TrackingEventNotifierImpl> {
  INSTANCE;

  @Override
  public final TrackingEventNotifierImpl get() {
    return new TrackingEventNotifierImpl();
  }

  public static Factory<TrackingEventNotifierImpl> create() {
    return INSTANCE;
  }
}
