/*
 * Dagger factory that builds a new CardDistanceBinderImpl on each get call, using the Context the
 * provider returns at that moment.
 */
package com.taltatia.common.cards;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardDistanceBinderImpl_Factory implements Factory<CardDistanceBinderImpl> {
  private final Provider<Context> contextProvider;

  public CardDistanceBinderImpl_Factory(Provider<Context> contextProvider) {  
    // Java assertions run only when enabled, so without them a null provider is not caught here.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final CardDistanceBinderImpl get() {  
    return new CardDistanceBinderImpl(contextProvider.get());
  }

  public static Factory<CardDistanceBinderImpl> create(Provider<Context> contextProvider) {  
      return new CardDistanceBinderImpl_Factory(contextProvider);
  }
}
