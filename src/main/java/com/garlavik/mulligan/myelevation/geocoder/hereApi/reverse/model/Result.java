/*
 * Gson model for one match in a reverse geocoding View: the matched Location together with its
 * distance, relevance, match level and per-component MatchQuality. Numbers are boxed, so absent
 * keys read as null. Nothing is computed or checked, and the setters keep the references they are
 * given.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @Expose
    @SerializedName("Distance")
    private Double distance;
    @Expose
    @SerializedName("Location")
    private Location location;
    /**
     * Kept as a raw string; the class does not restrict which levels may appear.
     */
    @Expose
    @SerializedName("MatchLevel")
    private String matchLevel;
    @Expose
    @SerializedName("MatchQuality")
    private MatchQuality matchQuality;
    @Expose
    @SerializedName("Relevance")
    private Double relevance;


    public Double getDistance() {
        return this.distance;
    }

    public Location getLocation() {
        return this.location;
    }

    public String getMatchLevel() {
        return this.matchLevel;
    }

    public MatchQuality getMatchQuality() {
        return this.matchQuality;
    }

    public Double getRelevance() {
        return this.relevance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMatchLevel(String matchLevel) {
        this.matchLevel = matchLevel;
    }

    public void setMatchQuality(MatchQuality matchQuality) {
        this.matchQuality = matchQuality;
    }

    public void setRelevance(Double relevance) {
        this.relevance = relevance;
    }

}
