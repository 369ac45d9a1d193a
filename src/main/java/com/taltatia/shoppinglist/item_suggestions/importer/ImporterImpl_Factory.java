/*
 * Dagger factory for ImporterImpl: each get() asks the provider for the current Context and builds
 * a new ImporterImpl, so no instance is shared. create wraps a provider in this factory.
 */
package com.taltatia.shoppinglist.item_suggestions.importer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImporterImpl_Factory implements Factory<ImporterImpl> {
  private final Provider<Context> contextProvider;

  public ImporterImpl_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final ImporterImpl get() {  
    return new ImporterImpl(contextProvider.get());
  }

  public static Factory<ImporterImpl> create(Provider<Context> contextProvider) {  
    return new ImporterImpl_Factory(contextProvider);
  }
}
