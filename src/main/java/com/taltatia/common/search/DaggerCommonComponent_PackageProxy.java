/*
 * Holds a public SearchRepositoryImpl provider slot so the common component can reach it from this
 * package.
 */
package com.taltatia.common.search;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerCommonComponent_PackageProxy {
  public Provider<SearchRepositoryImpl> searchRepositoryImplProvider;
}
