/*
 * Dagger members injector that fills BrochureSimpleCardView's mPikasso field from a Provider,
 * calling the provider once per injected instance.
 */
package com.taltatia.common.cards;

import com.taltatia.common.network.Pikasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochureSimpleCardView_MembersInjector implements MembersInjector<BrochureSimpleCardView> {
  private final Provider<Pikasso> mPikassoProvider;

  public BrochureSimpleCardView_MembersInjector(Provider<Pikasso> mPikassoProvider) {  
    assert mPikassoProvider != null;
    this.mPikassoProvider = mPikassoProvider;
  }

  @Override
  public final void injectMembers(BrochureSimpleCardView instance) {  
    // A null instance fails at once with a NullPointerException rather than later at the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPikasso = mPikassoProvider.get();
  }

  public static MembersInjector<BrochureSimpleCardView> create(Provider<Pikasso> mPikassoProvider) {  
      return new BrochureSimpleCardView_MembersInjector(mPikassoProvider);
  }
}
