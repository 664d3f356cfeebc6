package com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

import java.util.List;

public class ErrorResponse {

/**
 * Error here names the inner class below, which hides java.lang.Error inside ErrorResponse.
 */
@a_2
@c_2("error")
private Error error;

public Error getError() {
    return error;
}

public void setError(Error error) {
    this.error = error;
}


/**
 * This is a non-static inner class, so an instance needs an enclosing ErrorResponse, as in
 * outer.new Error().
 */
public class Error {

    @a_2
    @c_2("code")
    private Integer code;
    @a_2
    @c_2("message")
    private String message;
    @a_2
    @c_2("details")
    private List<Object> details = null;

    public Integer getCode() {
        return code;
    }

    public List<Object> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDetails(List<Object> details) {
        this.details = details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
}
