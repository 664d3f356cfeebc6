/*
 * Gson model of the autosuggest reply. The results list starts empty, so a reply without a results
 * key gives an empty list rather than null.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Top level of a HERE Places autosuggest reply.
 */
public class HereAutoSuggestion {

    @Expose
    @SerializedName("results")
    private List<Result> results = new ArrayList<>();

    public List<Result> getResults() {
        return this.results;
    }
}
