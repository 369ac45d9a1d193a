/*
 * Supplies the CategoryHelper binding in two steps: get() first takes a CategoryHelperImpl from
 * its provider, then passes it to the module's method and returns that result unless it is null.
 */
package com.taltatia.common.brochures;

import com.taltatia.common.category.CategoryHelper;
import com.taltatia.common.category.CategoryHelperImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrochuresModule_ProvidesCategoryHelperFactory implements Factory<CategoryHelper> {
  private final BrochuresModule module;
  private final Provider<CategoryHelperImpl> categoryHelperImplProvider;

  public BrochuresModule_ProvidesCategoryHelperFactory(
      BrochuresModule module,
      Provider<CategoryHelperImpl> categoryHelperImplProvider) {
    assert module != null;
    this.module = module;
    assert categoryHelperImplProvider != null;
    this.categoryHelperImplProvider = categoryHelperImplProvider;
  }

  @Override
  public CategoryHelper get() {
    // The implementation is fetched inside get(), not in the constructor, so it is only built when
    // a CategoryHelper is actually requested, and again on each call.
    CategoryHelper provided = module.providesCategoryHelper(categoryHelperImplProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CategoryHelper> create(
      BrochuresModule module,
      Provider<CategoryHelperImpl> categoryHelperImplProvider) {
    return new BrochuresModule_ProvidesCategoryHelperFactory(module, categoryHelperImplProvider);
  }
}
