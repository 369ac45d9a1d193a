/*
 * A Dagger factory that builds BrochureViewStatsSettingsImpl from a provider of Context; create
 * wraps a provider in a new factory.
 */
package com.taltatia.common.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrochureViewStatsSettingsImpl_Factory implements Factory<BrochureViewStatsSettingsImpl> {
  private final Provider<Context> contextProvider;

  public BrochureViewStatsSettingsImpl_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BrochureViewStatsSettingsImpl get() {
    // Each get call takes a Context from the provider and builds a new instance; nothing is
    // cached.
    return new BrochureViewStatsSettingsImpl(contextProvider.get());
  }

  public static Factory<BrochureViewStatsSettingsImpl> create(Provider<Context> contextProvider) {
    return new BrochureViewStatsSettingsImpl_Factory(contextProvider);
  }
}
