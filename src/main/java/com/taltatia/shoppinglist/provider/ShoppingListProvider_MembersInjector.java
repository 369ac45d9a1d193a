/*
 * Sets the provider's two injected fields from their Provider sources after first running the
 * injector for the ContentProvider supertype. The provider calls it through its dependency
 * component inside deferInit, before building its database helper. Each injectMembers call fetches
 * new values with get().
 */
package com.taltatia.shoppinglist.provider;

import android.content.ContentProvider;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.item_suggestions.importer.Importer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingListProvider_MembersInjector implements MembersInjector<ShoppingListProvider> {
  private final MembersInjector<ContentProvider> supertypeInjector;
  private final Provider<Importer> mImporterProvider;
  private final Provider<TrackingEventNotifier> notifierProvider;

  public ShoppingListProvider_MembersInjector(
      MembersInjector<ContentProvider> supertypeInjector,
      Provider<Importer> mImporterProvider,
      Provider<TrackingEventNotifier> notifierProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null providers are
    // stored without a check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImporterProvider != null;
    this.mImporterProvider = mImporterProvider;
    assert notifierProvider != null;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final void injectMembers(ShoppingListProvider instance) {
    // A null instance is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Writing the fields directly needs them to be non-private and in the same package as this
    // class.
    instance.mImporter = mImporterProvider.get();
    instance.notifier = notifierProvider.get();
  }

  /**
   * Static factory that passes its arguments straight to the constructor.
   */
  public static MembersInjector<ShoppingListProvider> create(
      MembersInjector<ContentProvider> supertypeInjector,
      Provider<Importer> mImporterProvider,
      Provider<TrackingEventNotifier> notifierProvider) {
      return new ShoppingListProvider_MembersInjector(supertypeInjector, mImporterProvider, notifierProvider);
  }
}
