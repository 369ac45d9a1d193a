package com.taltatia.common.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the installation id to each request, which the servers need for authorization.
 */
public class HeadersInterceptor implements Interceptor {

    static final String HEADER_INSTALLATION_ID = "X-Installation-Id";

    private final String mInstallationToken;
    private final String mEndpoint;

    public HeadersInterceptor(String installationToken) {
        this(installationToken, null);
    }

    private HeadersInterceptor(String installationToken, String endpoint) {
        mInstallationToken = installationToken;
        mEndpoint = endpoint;
    }

    /**
     * An interceptor for the REST API that decorates only the requests to its endpoint.
     */
    public static Interceptor createRestHeadersInterceptor(String installationId, String restApiEndpoint) {
        return new HeadersInterceptor(installationId, restApiEndpoint);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mEndpoint != null && !request.url().toString().startsWith(mEndpoint)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header(HEADER_INSTALLATION_ID, mInstallationToken)
                .build());
    }
}
