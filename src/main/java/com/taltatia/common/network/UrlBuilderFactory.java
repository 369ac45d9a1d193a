package com.taltatia.common.network;

import java.io.IOException;

/**
 * Makes a {@link UrlBuilder} for a url key of the basic config.
 */
public interface UrlBuilderFactory {

    UrlBuilder createBuilder(String key) throws IOException;

    UrlBuilder createBuilder(String key, String version) throws IOException;

    UrlBuilder createBuilder(String key, String version, UrlBuilder.BusinessDomain businessDomain) throws IOException;

    UrlBuilder createBuilder(String key, String version, UrlBuilder.BusinessDomain businessDomain, String criteria) throws IOException;
}
