/*
 * Fills the four injectable fields of ItemDetailRecyclerAdapter (mContext, mPikasso,
 * mBrochureCardBinder and cardBookmarkBinder) from Dagger providers, after first applying the
 * injector given for the RecyclerView.Adapter supertype. The constructor and create only store the
 * injector and the providers, and each injectMembers call asks every provider for a value again.
 */
package com.taltatia.shoppinglist.item_detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.taltatia.common.cards.BrochureCardBinder;
import com.taltatia.common.network.Pikasso;
import com.taltatia.shoppinglist.cards.CardBookmarkBinder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemDetailRecyclerAdapter_MembersInjector implements MembersInjector<ItemDetailRecyclerAdapter> {
  private final MembersInjector<RecyclerView.Adapter<RecyclerView.ViewHolder>> supertypeInjector;
  private final Provider<Context> mContextProvider;
  private final Provider<Pikasso> mPikassoProvider;
  private final Provider<BrochureCardBinder> mBrochureCardBinderProvider;
  private final Provider<CardBookmarkBinder> cardBookmarkBinderProvider;

  public ItemDetailRecyclerAdapter_MembersInjector(
      MembersInjector<RecyclerView.Adapter<RecyclerView.ViewHolder>> supertypeInjector,
      Provider<Context> mContextProvider,
      Provider<Pikasso> mPikassoProvider,
      Provider<BrochureCardBinder> mBrochureCardBinderProvider,
      Provider<CardBookmarkBinder> cardBookmarkBinderProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mPikassoProvider != null;
    this.mPikassoProvider = mPikassoProvider;
    assert mBrochureCardBinderProvider != null;
    this.mBrochureCardBinderProvider = mBrochureCardBinderProvider;
    assert cardBookmarkBinderProvider != null;
    this.cardBookmarkBinderProvider = cardBookmarkBinderProvider;
  }

  @Override
  public final void injectMembers(ItemDetailRecyclerAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, then the fields are set in declaration order; each get may
    // return a new or a shared instance, depending on the provider.
    supertypeInjector.injectMembers(instance);
    // mContext is package-visible in the adapter, so it can be assigned directly here.
    instance.mContext = mContextProvider.get();
    instance.mPikasso = mPikassoProvider.get();
    instance.mBrochureCardBinder = mBrochureCardBinderProvider.get();
    instance.cardBookmarkBinder = cardBookmarkBinderProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ItemDetailRecyclerAdapter> create(
      MembersInjector<RecyclerView.Adapter<RecyclerView.ViewHolder>> supertypeInjector,
      Provider<Context> mContextProvider,
      Provider<Pikasso> mPikassoProvider,
      Provider<BrochureCardBinder> mBrochureCardBinderProvider,
      Provider<CardBookmarkBinder> cardBookmarkBinderProvider) {
    return new ItemDetailRecyclerAdapter_MembersInjector(
        supertypeInjector,
        mContextProvider,
        mPikassoProvider,
        mBrochureCardBinderProvider,
        cardBookmarkBinderProvider);
  }
}
