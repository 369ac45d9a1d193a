/*
 * Supplies FacebookWrapper for injection by taking a FacebookWrapperImpl from its provider and
 * passing it to TrackingModule.providesFacebookWrapper, whose result get() returns unless it is
 * null. Nothing is cached, so each get() repeats both calls.
 */
package com.taltatia.common.tracking;

import com.taltatia.common.tracking.platforms.facebook.FacebookWrapper;
import com.taltatia.common.tracking.platforms.facebook.FacebookWrapperImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingModule_ProvidesFacebookWrapperFactory implements Factory<FacebookWrapper> {
  private final TrackingModule module;
  private final Provider<FacebookWrapperImpl> facebookWrapperImplProvider;

  public TrackingModule_ProvidesFacebookWrapperFactory(
      TrackingModule module,
      Provider<FacebookWrapperImpl> facebookWrapperImplProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // the failure appears first in get().
    assert module != null;
    this.module = module;
    assert facebookWrapperImplProvider != null;
    this.facebookWrapperImplProvider = facebookWrapperImplProvider;
  }

  @Override
  public FacebookWrapper get() {
    FacebookWrapper provided = module.providesFacebookWrapper(facebookWrapperImplProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Gives the same factory as the constructor, typed as the Factory interface.
   */
  public static Factory<FacebookWrapper> create(
      TrackingModule module,
      Provider<FacebookWrapperImpl> facebookWrapperImplProvider) {
    return new TrackingModule_ProvidesFacebookWrapperFactory(module, facebookWrapperImplProvider);
  }
}
