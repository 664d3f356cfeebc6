/*
 * Gson model for one View of a reverse geocoding response; it groups a list of Result matches with
 * a view id and a type tag.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class View {

    /**
     * The JSON key is "_type", with a leading underscore, unlike the capitalized keys elsewhere.
     */
    @Expose
    @SerializedName("_type")
    private String type;
    /**
     * Starts as an empty list, so an absent Result key leaves it non-null.
     */
    @Expose
    @SerializedName("Result")
    private List<Result> result = new ArrayList<Result>();
    @Expose
    @SerializedName("ViewId")
    private Integer viewId;


    public List<Result> getResult() {
        return this.result;
    }

    public String getType() {
        return this.type;
    }

    public Integer getViewId() {
        return this.viewId;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewId(Integer viewId) {
        this.viewId = viewId;
    }

}
