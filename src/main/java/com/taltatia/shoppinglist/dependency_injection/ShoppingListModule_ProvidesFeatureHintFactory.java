/*
 * Supplies FeatureHintBuilder through ShoppingListModule.providesFeatureHint, passing in the
 * FeatureHintBuilderImpl obtained from its provider and returning the module's result. A null
 * result is turned into a NullPointerException.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilder;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilderImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped FeatureHintBuilder binding. Each get() asks featureHintBuilderProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesFeatureHintFactory implements Factory<FeatureHintBuilder> {
  /**
   * The same module object serves every get() call for this factory.
   */
  private final ShoppingListModule module;
  private final Provider<FeatureHintBuilderImpl> featureHintBuilderProvider;

  public ShoppingListModule_ProvidesFeatureHintFactory(
      ShoppingListModule module,
      Provider<FeatureHintBuilderImpl> featureHintBuilderProvider) {
    // Without assertions enabled these lines check nothing, so a null module or provider surfaces
    // later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert featureHintBuilderProvider != null;
    this.featureHintBuilderProvider = featureHintBuilderProvider;
  }

  @Override
  public FeatureHintBuilder get() {
    FeatureHintBuilder provided = module.providesFeatureHint(featureHintBuilderProvider.get());
    // Checked on each call, because the module method runs again every time.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FeatureHintBuilder> create(
      ShoppingListModule module,
      Provider<FeatureHintBuilderImpl> featureHintBuilderProvider) {
    return new ShoppingListModule_ProvidesFeatureHintFactory(module, featureHintBuilderProvider);
  }
}
