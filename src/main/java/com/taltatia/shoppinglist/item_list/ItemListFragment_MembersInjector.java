/*
 * Dagger members injector for ItemListFragment. injectMembers first runs the Fragment supertype
 * injector, then sets itemListPresenter and shoppingListQuickAddPresenter from their providers. It
 * calls get() on each provider on every injection. create is a static factory over the same three
 * arguments.
 */
package com.taltatia.shoppinglist.item_list;

import android.support.v4.app.Fragment;

import com.taltatia.shoppinglist.main.ShoppingListQuickAddPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemListFragment_MembersInjector implements MembersInjector<ItemListFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ItemListPresenter> itemListPresenterProvider;
  private final Provider<ShoppingListQuickAddPresenter> shoppingListQuickAddPresenterProvider;

  public ItemListFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ItemListPresenter> itemListPresenterProvider,
      Provider<ShoppingListQuickAddPresenter> shoppingListQuickAddPresenterProvider) {
    // These checks run only when Java assertions are enabled; otherwise null arguments are stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert itemListPresenterProvider != null;
    this.itemListPresenterProvider = itemListPresenterProvider;
    assert shoppingListQuickAddPresenterProvider != null;
    this.shoppingListQuickAddPresenterProvider = shoppingListQuickAddPresenterProvider;
  }

  @Override
  public final void injectMembers(ItemListFragment instance) {
    // A null instance fails with NullPointerException before the supertype injector or any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.itemListPresenter = itemListPresenterProvider.get();
    instance.shoppingListQuickAddPresenter = shoppingListQuickAddPresenterProvider.get();
  }

  public static MembersInjector<ItemListFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ItemListPresenter> itemListPresenterProvider,
      Provider<ShoppingListQuickAddPresenter> shoppingListQuickAddPresenterProvider) {
    return new ItemListFragment_MembersInjector(
        supertypeInjector, itemListPresenterProvider, shoppingListQuickAddPresenterProvider);
  }
}
