/*
 * Models an error reply: Gson reads the error key into the nested Error, which carries a numeric
 * code, a message and a list of details of unspecified shape.
 */
package com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorResponse {

@Expose
@SerializedName("error")
private Error error;

public Error getError() {
    return error;
}

public void setError(Error error) {
    this.error = error;
}


/**
 * Inside ErrorResponse the simple name Error refers to this nested class, not java.lang.Error, so
 * getError returns this type.
 */
public class Error {

    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("details")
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
