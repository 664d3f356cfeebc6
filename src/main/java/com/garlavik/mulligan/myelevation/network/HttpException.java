/*
 * Exception raised by HttpGetter for a non-200 reply, holding the error body and status code.
 */
package com.garlavik.mulligan.myelevation.network;

public class HttpException extends Exception {
    int statusCode;
    public HttpException (String error, int status) {
        super(error);
        this.statusCode = status;
    }

    public int getStatusCode () {
        return this.statusCode;
    }
}
