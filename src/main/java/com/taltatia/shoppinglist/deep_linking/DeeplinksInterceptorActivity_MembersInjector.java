/*
 * Fills the injectable fields of DeeplinksInterceptorActivity. It first lets the AppCompatActivity
 * injector handle inherited members, then sets mUrlBuilderFactory from its provider.
 */
package com.taltatia.shoppinglist.deep_linking;

import android.support.v7.app.AppCompatActivity;

import com.taltatia.common.network.UrlBuilderFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeeplinksInterceptorActivity_MembersInjector
    implements MembersInjector<DeeplinksInterceptorActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;

  private final Provider<UrlBuilderFactory> mUrlBuilderFactoryProvider;

  public DeeplinksInterceptorActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<UrlBuilderFactory> mUrlBuilderFactoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUrlBuilderFactoryProvider != null;
    this.mUrlBuilderFactoryProvider = mUrlBuilderFactoryProvider;
  }

  @Override
  public final void injectMembers(DeeplinksInterceptorActivity instance) {
    // A null activity fails fast here, with a clear message, instead of failing later on a field
    // access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so the field gets whatever instance the provider
    // hands out at that moment. The field must stay non-private for this assignment to compile.
    instance.mUrlBuilderFactory = mUrlBuilderFactoryProvider.get();
  }

  public static MembersInjector<DeeplinksInterceptorActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<UrlBuilderFactory> mUrlBuilderFactoryProvider) {
    return new DeeplinksInterceptorActivity_MembersInjector(
        supertypeInjector, mUrlBuilderFactoryProvider);
  }
}
