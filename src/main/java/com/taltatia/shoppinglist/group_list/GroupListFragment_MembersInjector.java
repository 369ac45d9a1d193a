package com.taltatia.shoppinglist.group_list;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupListFragment_MembersInjector implements MembersInjector<GroupListFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<GroupListPresenter> presenterProvider;

  public GroupListFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<GroupListPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void injectMembers(GroupListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fragment members are injected first, then the presenter from the provider.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<GroupListFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<GroupListPresenter> presenterProvider) {
    return new GroupListFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
