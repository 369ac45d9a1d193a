/*
 * Dagger members injector for NeededShoppingListMainActivity. It first lets the injector for
 * ShoppingListMainActivity fill the inherited fields, then sets mUrlBuilderFactory from its
 * provider. Instances come from the static create factory, which only forwards both arguments to
 * the constructor.
 */
package com.taltatia.needed.main;

import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NeededShoppingListMainActivity_MembersInjector
    implements MembersInjector<NeededShoppingListMainActivity> {
  private final MembersInjector<ShoppingListMainActivity> supertypeInjector;
  private final Provider<UrlBuilderFactory> mUrlBuilderFactoryProvider;

  public NeededShoppingListMainActivity_MembersInjector(
      MembersInjector<ShoppingListMainActivity> supertypeInjector,
      Provider<UrlBuilderFactory> mUrlBuilderFactoryProvider) {
    // These asserts check for null only when assertions are enabled; otherwise null dependencies
    // are stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUrlBuilderFactoryProvider != null;
    this.mUrlBuilderFactoryProvider = mUrlBuilderFactoryProvider;
  }

  @Override
  public final void injectMembers(NeededShoppingListMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, so the subclass field is set last. A fresh get() runs
    // on every call, and whether it returns a shared instance depends on the provider's binding.
    supertypeInjector.injectMembers(instance);
    instance.mUrlBuilderFactory = mUrlBuilderFactoryProvider.get();
  }

  public static MembersInjector<NeededShoppingListMainActivity> create(
      MembersInjector<ShoppingListMainActivity> supertypeInjector,
      Provider<UrlBuilderFactory> mUrlBuilderFactoryProvider) {
    return new NeededShoppingListMainActivity_MembersInjector(
        supertypeInjector, mUrlBuilderFactoryProvider);
  }
}
