/*
 * Creates a UrlBuilder for each request, handing on the Context it got at injection. Each overload
 * forwards its arguments to the UrlBuilder constructor that takes the same arguments. That
 * constructor injects its own fields and resolves the base URL from the basic config right away.
 */
package com.taltatia.common.network;

import android.content.Context;

import java.io.IOException;

import javax.inject.Inject;

public class UrlBuilderFactoryImpl implements UrlBuilderFactory {

    private final Context mContext;

    @Inject
    UrlBuilderFactoryImpl(final Context context) {
        mContext = context;
    }

    @Override
    public UrlBuilder createBuilder(final String key) throws IOException {
        // The base URL is looked up while the builder is constructed, so an IOException from the
        // basic config lookup comes out of this call.
        return new UrlBuilder(mContext, key);
    }

    @Override
    public UrlBuilder createBuilder(String key, String version) throws IOException {
        return new UrlBuilder(mContext, key, version);
    }

    @Override
    public UrlBuilder createBuilder(String key, String version, UrlBuilder.BusinessDomain businessDomain) throws IOException {
        return new UrlBuilder(mContext, key, version, businessDomain);
    }

    @Override
    public UrlBuilder createBuilder(String key, String version, UrlBuilder.BusinessDomain businessDomain, String criteria) throws IOException {
        // Null optional arguments make the builder choose a narrower config lookup. For example, a
        // key and version with a null businessDomain use the key-and-version lookup.
        return new UrlBuilder(mContext, key, version, businessDomain, criteria);
    }

}
