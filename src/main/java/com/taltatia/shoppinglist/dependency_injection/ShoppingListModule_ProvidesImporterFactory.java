/*
 * Binds Importer for injection by feeding the ImporterImpl from its provider into
 * ShoppingListModule.providesImporter and returning that result, with a NullPointerException if
 * the module gives back null.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.shoppinglist.item_suggestions.importer.Importer;
import com.taltatia.shoppinglist.item_suggestions.importer.ImporterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the unscoped Importer binding. Each get() asks importerProvider again and passes
 * the result through the module.
 */
public final class ShoppingListModule_ProvidesImporterFactory implements Factory<Importer> {
  private final ShoppingListModule module;
  private final Provider<ImporterImpl> importerProvider;

  public ShoppingListModule_ProvidesImporterFactory(
      ShoppingListModule module,
      Provider<ImporterImpl> importerProvider) {
    // With assertions disabled the asserts are no-ops, so a null module or provider is kept and
    // breaks when get() runs.
    assert module != null;
    this.module = module;
    assert importerProvider != null;
    this.importerProvider = importerProvider;
  }

  @Override
  public Importer get() {
    Importer provided = module.providesImporter(importerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same factory as the constructor gives, in a form that returns the Factory interface type.
   */
  public static Factory<Importer> create(
      ShoppingListModule module,
      Provider<ImporterImpl> importerProvider) {
    return new ShoppingListModule_ProvidesImporterFactory(module, importerProvider);
  }
}
