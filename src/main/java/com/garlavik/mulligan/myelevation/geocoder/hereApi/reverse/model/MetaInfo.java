/*
 * Gson model for the MetaInfo block of a reverse geocoding response; it keeps NextPageInformation
 * and Timestamp as raw strings.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaInfo {

    @Expose
    @SerializedName("NextPageInformation")
    private String nextPageInformation;
    /**
     * The timestamp stays as text; nothing here parses it into a time value.
     */
    @Expose
    @SerializedName("Timestamp")
    private String timestamp;


    public String getNextPageInformation() {
        return this.nextPageInformation;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setNextPageInformation(String nextPageInformation) {
        this.nextPageInformation = nextPageInformation;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
