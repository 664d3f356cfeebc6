/*
 * Gson model for one entry of a forward geocoding response. Each field is bound to its JSON key by
 * @SerializedName and marked with @Expose, which matters when Gson is built to skip unexposed
 * fields. The getters return the stored values unchanged, except the two vicinity getters, which
 * replace line breaks with spaces.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Result {

    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("categoryTitle")
    private String categoryTitle;
    /**
     * Boxed, so it stays null when the response has no distance.
     */
    @Expose
    @SerializedName("distance")
    private Integer distance;
    @Expose
    @SerializedName("highlightedTitle")
    private String highlightedTitle;
    @Expose
    @SerializedName("highlightedVicinity")
    private String highlightedVicinity;
    @Expose
    @SerializedName("href")
    private String href;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Starts as an empty list, so a response without this key still leaves a non-null list; the
     * numbers keep the order the JSON gives.
     */
    @Expose
    @SerializedName("position")
    private List<Double> position = new ArrayList<Double>();
    @Expose
    @SerializedName("resultType")
    private String resultType;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("vicinity")
    private String vicinity;


    public String getCategory() {
        return this.category;
    }

    public String getCategoryTitle() {
        return this.categoryTitle;
    }

    public Integer getDistance() {
        return this.distance;
    }

    public String getHighlightedTitle() {
        return this.highlightedTitle;
    }

    public String getHighlightedVicinity() {
        // Needs a non-null value; e.g. "Main St\nSpringfield" comes back as "Main St Springfield".
        return this.highlightedVicinity.replace("\n", " ");
    }

    public String getHref() {
        return this.href;
    }

    public String getId() {
        return this.id;
    }

    public List<Double> getPosition() {
        return this.position;
    }

    public String getResultType() {
        return this.resultType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getVicinity() {
        // Same newline replacement as getHighlightedVicinity, and it likewise needs a non-null
        // field.
        return this.vicinity.replace("\n", " ");
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setHighlightedTitle(String highlightedTitle) {
        this.highlightedTitle = highlightedTitle;
    }

    public void setHighlightedVicinity(String highlightedVicinity) {
        this.highlightedVicinity = highlightedVicinity;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the given list itself; passing null replaces the empty default.
     */
    public void setPosition(List<Double> position) {
        this.position = position;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }

}
