package com.taltatia.common.network;

import com.taltatia.common.installation.InstallationManager;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Provides the simplest function to connect to the Network
 * Currently used classes: WebHelper
 *
 */
public class SimpleNetworkConnector implements NetworkConnector {
    InstallationManager mInstallationManager;

    /**
     * Package-private, so instances come from same-package code such as
     * SimpleNetworkConnector_Factory.
     */
    SimpleNetworkConnector(InstallationManager installationManager) {
        mInstallationManager = installationManager;
    }

    /**
     * connect to the network and sends the url request
     * @param httpUrl : HTTP Url as a string.
     * @return boolean : result reported by WebHelper.sendRequest
     * @throws IOException
     */
        @Override
        public boolean sendRequest(String httpUrl) throws IOException {
            // Every request method passes the installation id to WebHelper. The id is read again
            // on each call, not cached. Any IOException propagates to the caller unchanged.
            boolean reqResult = WebHelper.sendRequest(httpUrl, getInstallationId());
            return reqResult;
        }

    /**
     * connect to the network and sends the url request
     * @param httpUrl : HTTP Url as a string.
     * @return JSONObject : the downloaded json
     * @throws IOException
     */
    @Override
    public JSONObject getHttpJson(String httpUrl) throws IOException {
        JSONObject jsonResult = WebHelper.getHttpJson(httpUrl, getInstallationId());
        return jsonResult;
    }

    /**
     * connect to the network and sends the url request
     * @param httpUrl : HTTP Url as a string.
     * @return JSONArray : the downloaded json array
     * @throws IOException
     */
    @Override
    public JSONArray getHttpJsonArray(String httpUrl) throws IOException {
        JSONArray jsonResult = WebHelper.getHttpJsonArray(httpUrl, getInstallationId());
        return jsonResult;
    }

    /**
     * connect to the network and sends the url as a POST request
     * @param httpUrl : HTTP Url as a string.
     * @return JSONArray : the response as a json array
     * @throws IOException
     */
    @Override
    public JSONArray postHttp(String httpUrl) throws IOException {
        // No body is passed. Only the URL and installation id reach WebHelper.
        JSONArray jsonResult = WebHelper.postHttpJsonArray(httpUrl, getInstallationId());
        return jsonResult;
    }

    /**
     * connect to the network and sends the url as a PUT request
     * @param httpUrl : HTTP Url as a string.
     * @return JSONArray : the response as a json array
     * @throws IOException
     */
    @Override
    public JSONArray putHttp(String httpUrl) throws IOException {
        JSONArray jsonResult = WebHelper.putHttpJsonArray(httpUrl, getInstallationId());
        return jsonResult;
    }

    /**
     * connect to the network and sends the url as a DELETE request
     * @param httpUrl : HTTP Url as a string.
     * @return JSONArray : the response as a json array
     * @throws IOException
     */
    @Override
    public JSONArray deleteHttp(String httpUrl) throws IOException {
        JSONArray jsonResult = WebHelper.deleteHttpJsonArray(httpUrl, getInstallationId());
        return jsonResult;
    }

    /**
     * Never returns null: a missing installation id becomes "", so WebHelper always receives a
     * non-null string.
     */
    private String getInstallationId() {
        String installationId = mInstallationManager.getInstallationId();

        if (null == installationId) {
            installationId = "";
        }
        return installationId;
    }
}
