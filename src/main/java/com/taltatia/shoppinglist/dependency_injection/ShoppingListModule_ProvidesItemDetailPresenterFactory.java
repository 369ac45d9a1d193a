/*
 * Serves ItemDetailPresenter to injection sites by giving the ItemDetailPresenterImpl from its
 * provider to ShoppingListModule.providesItemDetailPresenter and returning what that method
 * returns. create() is equivalent to calling the constructor.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.item_detail.ItemDetailPresenter;
import com.taltatia.shoppinglist.item_detail.ItemDetailPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped ItemDetailPresenter binding. Each get() asks itemDetailPresenterImplProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesItemDetailPresenterFactory implements Factory<ItemDetailPresenter> {
  private final ShoppingListModule module;
  private final Provider<ItemDetailPresenterImpl> itemDetailPresenterImplProvider;

  public ShoppingListModule_ProvidesItemDetailPresenterFactory(
      ShoppingListModule module,
      Provider<ItemDetailPresenterImpl> itemDetailPresenterImplProvider) {
    // Java evaluates these asserts only when assertions are enabled, so in other runs a null
    // module or provider is stored and fails with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert itemDetailPresenterImplProvider != null;
    this.itemDetailPresenterImplProvider = itemDetailPresenterImplProvider;
  }

  @Override
  public ItemDetailPresenter get() {
    ItemDetailPresenter provided = module.providesItemDetailPresenter(itemDetailPresenterImplProvider.get());
    // Null is refused because the provides method carries no nullable marker; the check repeats on
    // every call.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ItemDetailPresenter> create(
      ShoppingListModule module,
      Provider<ItemDetailPresenterImpl> itemDetailPresenterImplProvider) {
    return new ShoppingListModule_ProvidesItemDetailPresenterFactory(module, itemDetailPresenterImplProvider);
  }
}
