/*
 * Dagger factory for the bookmark binder. Its single stateless enum constant builds a new binder
 * on every get call.
 */
package com.taltatia.shoppinglist.cards;

import dagger.internal.Factory;

public enum CardBookmarkBinderImpl_Factory implements Factory<CardBookmarkBinderImpl> {
  INSTANCE;

  @Override
  public final CardBookmarkBinderImpl get() {
    return new CardBookmarkBinderImpl();
  }

  public static Factory<CardBookmarkBinderImpl> create() {
    return INSTANCE;
  }
}
