/*
 * Maps the CardBookmarkBinderImpl instance onto the CardBookmarkBinder interface through
 * ShoppingListModule.providesCardBookmarkBinder, and fails with a NullPointerException if that
 * method returns null rather than a binder.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.cards.CardBookmarkBinder;
import com.taltatia.shoppinglist.cards.CardBookmarkBinderImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped CardBookmarkBinder binding. Each get() asks cardBookmarkBinderProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesCardBookmarkBinderFactory implements Factory<CardBookmarkBinder> {
  private final ShoppingListModule module;
  private final Provider<CardBookmarkBinderImpl> cardBookmarkBinderProvider;

  public ShoppingListModule_ProvidesCardBookmarkBinderFactory(
      ShoppingListModule module,
      Provider<CardBookmarkBinderImpl> cardBookmarkBinderProvider) {
    // The asserts are skipped when assertions are disabled, leaving a null argument to fail with a
    // NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert cardBookmarkBinderProvider != null;
    this.cardBookmarkBinderProvider = cardBookmarkBinderProvider;
  }

  @Override
  public CardBookmarkBinder get() {
    // The implementation is built by its provider before the module runs, so a failure while
    // creating it propagates out of get() unchanged.
    CardBookmarkBinder provided = module.providesCardBookmarkBinder(cardBookmarkBinderProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CardBookmarkBinder> create(
      ShoppingListModule module,
      Provider<CardBookmarkBinderImpl> cardBookmarkBinderProvider) {
    return new ShoppingListModule_ProvidesCardBookmarkBinderFactory(module, cardBookmarkBinderProvider);
  }
}
