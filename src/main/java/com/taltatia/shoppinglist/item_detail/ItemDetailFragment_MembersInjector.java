/*
 * Fills the three injected fields of ItemDetailFragment from their providers after first running
 * the Fragment supertype injector. The constructor checks each argument with assert, which runs
 * only when assertions are enabled. injectMembers rejects a null instance with a
 * NullPointerException, and create is a static factory that just calls the constructor.
 */
package com.taltatia.shoppinglist.item_detail;

import android.support.v4.app.Fragment;

import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemDetailFragment_MembersInjector implements MembersInjector<ItemDetailFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ItemDetailPresenter> mPresenterProvider;
  private final Provider<FeatureHintBuilder> featureHintBuilderProvider;
  private final Provider<GenericExceptionLogger> mGenericExceptionLoggerProvider;

  public ItemDetailFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ItemDetailPresenter> mPresenterProvider,
      Provider<FeatureHintBuilder> featureHintBuilderProvider,
      Provider<GenericExceptionLogger> mGenericExceptionLoggerProvider) {  
    // When assertions are off, a null provider passes here and fails later at get() inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert featureHintBuilderProvider != null;
    this.featureHintBuilderProvider = featureHintBuilderProvider;
    assert mGenericExceptionLoggerProvider != null;
    this.mGenericExceptionLoggerProvider = mGenericExceptionLoggerProvider;
  }

  @Override
  public final void injectMembers(ItemDetailFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then each field gets whatever its provider's get()
    // returns, whether that is a new or a shared instance.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
    instance.featureHintBuilder = featureHintBuilderProvider.get();
    instance.mGenericExceptionLogger = mGenericExceptionLoggerProvider.get();
  }

  public static MembersInjector<ItemDetailFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ItemDetailPresenter> mPresenterProvider,
      Provider<FeatureHintBuilder> featureHintBuilderProvider,
      Provider<GenericExceptionLogger> mGenericExceptionLoggerProvider) {  
      return new ItemDetailFragment_MembersInjector(supertypeInjector, mPresenterProvider, featureHintBuilderProvider, mGenericExceptionLoggerProvider);
  }
}
