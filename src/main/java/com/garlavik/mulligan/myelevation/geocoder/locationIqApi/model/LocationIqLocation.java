/*
 * Holds one place result from a LocationIQ geocoding response, with Gson filling each field from
 * the JSON key named in its @SerializedName. The getters and setters pass values through
 * unchanged. Coordinates, ids and the bounding box stay as text, so callers must parse them before
 * doing any arithmetic. A key absent from the response leaves its field at the initial value.
 */
package com.garlavik.mulligan.myelevation.geocoder.locationIqApi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LocationIqLocation {

    @Expose
    @SerializedName("place_id")
    private String placeId;
    @Expose
    @SerializedName("licence")
    private String licence;
    @Expose
    @SerializedName("osm_type")
    private String osmType;
    @Expose
    @SerializedName("osm_id")
    private String osmId;
    /**
     * Starts as an empty list, so a response without a boundingbox key gives an empty list rather
     * than null; setBoundingbox can still replace it with null.
     */
    @Expose
    @SerializedName("boundingbox")
    private List<String> boundingbox = new ArrayList<>();
    /**
     * Latitude and longitude are kept as decimal text, not numbers; they are null if the response
     * lacked them.
     */
    @Expose
    @SerializedName("lat")
    private String lat;
    @Expose
    @SerializedName("lon")
    private String lon;
    @Expose
    @SerializedName("display_name")
    private String displayName;
    @Expose
    @SerializedName("class")
    private String _class;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * BigDecimal keeps the importance score exactly as written in the JSON, without binary
     * floating-point rounding.
     */
    @Expose
    @SerializedName("importance")
    private BigDecimal importance;
    @Expose
    @SerializedName("namedetails")
    private String namedetails;
    /**
     * Nested object parsed into the Address type; it stays null when the response has no address
     * key.
     */
    @Expose
    @SerializedName("address")
    private Address address;

    public Address getAddress() {
        return this.address;
    }

    public List<String> getBoundingbox() {
        return this.boundingbox;
    }

    public String getClass_() {
        return this._class;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public BigDecimal getImportance() {
        return this.importance;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLicence() {
        return this.licence;
    }

    public String getLon() {
        return this.lon;
    }

    public String getNamedetails() {
        return this.namedetails;
    }

    public String getOsmId() {
        return this.osmId;
    }

    public String getOsmType() {
        return this.osmType;
    }

    public String getPlaceId() {
        return this.placeId;
    }

    public String getType() {
        return this.type;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setBoundingbox(List<String> boundingbox) {
        this.boundingbox = boundingbox;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setImportance(BigDecimal importance) {
        this.importance = importance;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setNamedetails(String namedetails) {
        this.namedetails = namedetails;
    }

    public void setOsmId(String osmId) {
        this.osmId = osmId;
    }

    public void setOsmType(String osmType) {
        this.osmType = osmType;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
