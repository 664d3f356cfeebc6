/*
 * Top of the reverse geocoding model. Gson fills a MetaInfo and a list of View objects; each View
 * holds Result entries, and each Result carries a Location.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Response {

    @Expose
    @SerializedName("MetaInfo")
    private MetaInfo metaInfo;
    /**
     * Starts empty, so a response without a View key gives an empty list rather than null.
     */
    @Expose
    @SerializedName("View")
    private List<View> view = new ArrayList<View>();


    public MetaInfo getMetaInfo() {
        return this.metaInfo;
    }

    public List<View> getView() {
        return this.view;
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    public void setView(List<View> view) {
        this.view = view;
    }

}
