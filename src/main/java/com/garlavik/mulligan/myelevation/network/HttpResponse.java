/*
 * Status code and joined body text that HttpGetter returns after a 200 reply.
 */
package com.garlavik.mulligan.myelevation.network;

public class HttpResponse {
    int statusCode;
    String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
