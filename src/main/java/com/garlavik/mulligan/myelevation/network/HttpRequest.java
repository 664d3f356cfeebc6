/*
 * Settings for one GET made by HttpGetter: URL, optional headers, and read and connect timeouts in
 * milliseconds. The first two constructors default to a 5000 read and 10000 connect timeout. The
 * third leaves headers null, so no extra headers are sent.
 */
package com.garlavik.mulligan.myelevation.network;

import java.util.Map;

public class HttpRequest {
    String url;
    Map<String, String> headers;
    int readTimeout;
    int connectTimeout;

    public HttpRequest(String url) {
        this.url = url;
        readTimeout = 5000;
        connectTimeout = 10000;
    }

    public HttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        readTimeout = 5000;
        connectTimeout = 10000;
    }

    public HttpRequest(String url, int readTimeout, int connectTimeout) {
        this.url = url;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }
}
