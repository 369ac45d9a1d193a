package com.taltatia.common.network;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Synchronous HTTP access that returns parsed JSON. POST, PUT and DELETE take no request body, so
 * all parameters must already be in the URL.
 */
public interface NetworkConnector {

    boolean sendRequest(String url) throws IOException;

    /**
     * Reads the response of a remote file specified with the url.
     *
     * @param url - the target url. Should point to a remote file
     * @return - a JSONObject object in case of successful GET request
     * @throws IOException if a network error occurs
     */
    JSONObject getHttpJson(String url) throws IOException;

    /**
     * Reads the response of a remote file specified with the url.
     *
     * @param url - the target url. Should point to a remote file
     * @return - a JSONArray object in case of successful GET request
     * @throws IOException if a network error occurs
     */
    JSONArray getHttpJsonArray(String url) throws IOException;

    /**
     * Sends a POST request and returns a JSONArray. If
     * extra-parameters are required put this directly in the given url string
     *
     * @param url - target url
     * @return - a JSONArray object in case of successful POST request
     * @throws IOException if a network error occurs
     */
    JSONArray postHttp(String url) throws IOException;

    /**
     * Sends a DELETE request and returns a JSONArray. If
     * extra-parameters are required put this directly in the given url string
     *
     * @param url - target url
     * @return - a JSONArray object in case of successful DELETE request
     * @throws IOException if a network error occurs
     */
    JSONArray deleteHttp(String url) throws IOException;

    /**
     * Sends a PUT request and returns a JSONArray. If
     * extra-parameters are required put this directly in the given url string
     *
     * @param url - target url
     * @return - a JSONArray object in case of successful PUT request
     * @throws IOException if a network error occurs
     */
    JSONArray putHttp(String url) throws IOException;
}
