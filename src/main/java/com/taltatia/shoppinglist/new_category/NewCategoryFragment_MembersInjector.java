/*
 * Fills the injected fields of a NewCategoryFragment: the Fragment-level members go through the
 * supertype injector, then the presenter field is set from its provider, whose get() is called
 * once per injectMembers call.
 */
package com.taltatia.shoppinglist.new_category;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewCategoryFragment_MembersInjector implements MembersInjector<NewCategoryFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<NewCategoryPresenter> mPresenterProvider;

  public NewCategoryFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<NewCategoryPresenter> mPresenterProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument is stored and
    // shows up later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public final void injectMembers(NewCategoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fragment members are injected first, then the presenter from the provider.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<NewCategoryFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<NewCategoryPresenter> mPresenterProvider) {
    return new NewCategoryFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
