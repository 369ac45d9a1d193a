/*
 * Supplies SearchResultToBrochureGroupVMConverter instances for Dagger, building a new converter
 * on each get() with a RestApiManager taken from the injected provider.
 */
package com.taltatia.common.search;

import com.taltatia.common.restapi.RestApiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultToBrochureGroupVMConverter_Factory implements Factory<SearchResultToBrochureGroupVMConverter> {

    private final Provider<RestApiManager> restApiManagerProvider;

    public SearchResultToBrochureGroupVMConverter_Factory(Provider<RestApiManager> restApiManagerProvider) {
        // This null check runs only when Java assertions are enabled.
        assert restApiManagerProvider != null;
        this.restApiManagerProvider = restApiManagerProvider;
    }

    @Override
    public final SearchResultToBrochureGroupVMConverter get() {
        // The provider is queried on every call, not once at construction.
        return new SearchResultToBrochureGroupVMConverter(restApiManagerProvider.get());
    }

    public static Factory<SearchResultToBrochureGroupVMConverter> create(Provider<RestApiManager> restApiManagerProvider) {
        return new SearchResultToBrochureGroupVMConverter_Factory(restApiManagerProvider);
    }
}
