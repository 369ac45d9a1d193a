/*
 * Provides the NewCategoryPresenter binding: newCateogryPresenterImplProvider yields a
 * NewCategoryPresenterImpl, providesNewCategoryPresenter maps it to the interface, and a null
 * result is refused.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.new_category.NewCategoryPresenter;
import com.taltatia.shoppinglist.new_category.NewCategoryPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped NewCategoryPresenter binding. Each get() asks newCateogryPresenterImplProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesNewCategoryPresenterFactory implements Factory<NewCategoryPresenter> {
  /**
   * Supplies providesNewCategoryPresenter; the factory calls it on every get().
   */
  private final ShoppingListModule module;
  private final Provider<NewCategoryPresenterImpl> newCateogryPresenterImplProvider;

  public ShoppingListModule_ProvidesNewCategoryPresenterFactory(
      ShoppingListModule module,
      Provider<NewCategoryPresenterImpl> newCateogryPresenterImplProvider) {
    // Checked only with assertions enabled; a null then fails at the first get() instead.
    assert module != null;
    this.module = module;
    assert newCateogryPresenterImplProvider != null;
    this.newCateogryPresenterImplProvider = newCateogryPresenterImplProvider;
  }

  @Override
  public NewCategoryPresenter get() {
    // Both steps run per call with nothing kept in between, so the factory itself holds no
    // presenter.
    NewCategoryPresenter provided = module.providesNewCategoryPresenter(newCateogryPresenterImplProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static form of the constructor, typed as Factory<NewCategoryPresenter>.
   */
  public static Factory<NewCategoryPresenter> create(
      ShoppingListModule module,
      Provider<NewCategoryPresenterImpl> newCateogryPresenterImplProvider) {
    return new ShoppingListModule_ProvidesNewCategoryPresenterFactory(module, newCateogryPresenterImplProvider);
  }
}
