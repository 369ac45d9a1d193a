/*
 * Dagger factory that supplies SearchRepository by asking the provider for a SearchRepositoryImpl
 * and passing it through SearchApiModule.providesSearchManager. A fresh provider lookup runs on
 * every get, so whether instances are shared depends on the provider. The static create method is
 * a shorthand for the constructor.
 */
package com.taltatia.common.search;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SearchApiModule_ProvidesSearchManagerFactory implements Factory<SearchRepository> {
  private final SearchApiModule module;

  private final Provider<SearchRepositoryImpl> searchManagerImplProvider;

  public SearchApiModule_ProvidesSearchManagerFactory(SearchApiModule module, Provider<SearchRepositoryImpl> searchManagerImplProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument fails
    // later inside get.
    assert module != null;
    this.module = module;
    assert searchManagerImplProvider != null;
    this.searchManagerImplProvider = searchManagerImplProvider;
  }

  @Override
  public final SearchRepository get() {
    SearchRepository provided = module.providesSearchManager(searchManagerImplProvider.get());
    // The module method is not marked @Nullable, so a null result is rejected here with an
    // explicit message instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SearchRepository> create(SearchApiModule module, Provider<SearchRepositoryImpl> searchManagerImplProvider) {
    return new SearchApiModule_ProvidesSearchManagerFactory(module, searchManagerImplProvider);
  }
}
