package com.taltatia.shoppinglist.operations;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ShoppingListDbOperator on the provider's current Context. The component
 * wraps the operations binding in a ScopedProvider, so only one is made there.
 */
public final class ShoppingListDbOperator_Factory implements Factory<ShoppingListDbOperator> {
  private final Provider<Context> contextProvider;

  public ShoppingListDbOperator_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShoppingListDbOperator get() {
    return new ShoppingListDbOperator(contextProvider.get());
  }

  public static Factory<ShoppingListDbOperator> create(Provider<Context> contextProvider) {
    return new ShoppingListDbOperator_Factory(contextProvider);
  }
}
