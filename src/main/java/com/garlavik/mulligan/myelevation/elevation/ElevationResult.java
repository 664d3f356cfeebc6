/*
 * Mutable outcome of one elevation lookup that each source's fetch fills in. Status starts at 4
 * and elevation at 0; the sources shown set 0 for a value read, 1 for a no-data value, 2 for an
 * IOException and 3 for other failures.
 */
package com.garlavik.mulligan.myelevation.elevation;

public class ElevationResult {
    private double elevation = 0;
    private int status;
    private Exception exception;
    private String sourceName;
    private int responseCode;
    private String message;

    public ElevationResult(String sourceName) {
        this.sourceName = sourceName;
        this.status = 4;
        exception = null;
        responseCode = 0;
        message = "";
    }

    public double getElevation() {
        return elevation;
    }

    void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Exception getException() {
        return exception;
    }

    int getStatus() {
        return status;
    }

    String getSourceName() {
        return sourceName;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
        // Any value below -3000 marks the result with status 1, but a later setStatus call
        // replaces that mark, so the order of calls decides the final status.
        if (elevation < -3000) {
            setStatus(1);
        }
    }

    void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setException(Exception trouble) {
        exception = trouble;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    void setMessage(String message) {
        this.message = message;
    }
}
