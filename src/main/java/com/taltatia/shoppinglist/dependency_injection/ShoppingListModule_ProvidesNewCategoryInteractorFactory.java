/*
 * Makes the NewCategoryInteractor binding from a NewCategoryInteractorImpl by passing it through
 * the module's providesNewCategoryInteractor. The result is checked against null before being
 * returned.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.new_category.NewCategoryInteractor;
import com.taltatia.shoppinglist.new_category.NewCategoryInteractorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped NewCategoryInteractor binding. Each get() asks newCategoryInteractorImplProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesNewCategoryInteractorFactory implements Factory<NewCategoryInteractor> {
  private final ShoppingListModule module;
  /**
   * Holds how to get the implementation, not an instance; get() calls it each time.
   */
  private final Provider<NewCategoryInteractorImpl> newCategoryInteractorImplProvider;

  public ShoppingListModule_ProvidesNewCategoryInteractorFactory(
      ShoppingListModule module,
      Provider<NewCategoryInteractorImpl> newCategoryInteractorImplProvider) {
    // These asserts do nothing unless assertions are enabled, so a null here would only show up as
    // a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert newCategoryInteractorImplProvider != null;
    this.newCategoryInteractorImplProvider = newCategoryInteractorImplProvider;
  }

  @Override
  public NewCategoryInteractor get() {
    NewCategoryInteractor provided = module.providesNewCategoryInteractor(newCategoryInteractorImplProvider.get());
    if (provided == null) {
      // Thrown instead of returning null, since the provides method carries no @Nullable.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NewCategoryInteractor> create(
      ShoppingListModule module,
      Provider<NewCategoryInteractorImpl> newCategoryInteractorImplProvider) {
    return new ShoppingListModule_ProvidesNewCategoryInteractorFactory(module, newCategoryInteractorImplProvider);
  }
}
