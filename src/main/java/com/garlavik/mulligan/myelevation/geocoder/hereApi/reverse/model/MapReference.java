/*
 * Gson model for the MapReference object of a reverse geocoding location: mostly string
 * identifiers, with Spot as the one numeric value. Each JSON key is mapped by @SerializedName. The
 * class derives nothing, and the getters return exactly what Gson or a setter stored, or null for
 * any absent key.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapReference {

    /**
     * Identifiers are kept as strings, so no numeric conversion or range check happens here.
     */
    @Expose
    @SerializedName("CityId")
    private String cityId;
    @Expose
    @SerializedName("CountryId")
    private String countryId;
    @Expose
    @SerializedName("CountyId")
    private String countyId;
    @Expose
    @SerializedName("ReferenceId")
    private String referenceId;
    /**
     * Stored as given; the class defines no set of allowed values.
     */
    @Expose
    @SerializedName("SideOfStreet")
    private String sideOfStreet;
    /**
     * A boxed Double rather than a double, so a missing Spot reads as null instead of 0.
     */
    @Expose
    @SerializedName("Spot")
    private Double spot;
    @Expose
    @SerializedName("StateId")
    private String stateId;

    public String getCityId() {
        return this.cityId;
    }

    public String getCountryId() {
        return this.countryId;
    }

    public String getCountyId() {
        return this.countyId;
    }

    public String getReferenceId() {
        return this.referenceId;
    }

    public String getSideOfStreet() {
        return this.sideOfStreet;
    }

    public Double getSpot() {
        return this.spot;
    }

    public String getStateId() {
        return this.stateId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setSideOfStreet(String sideOfStreet) {
        this.sideOfStreet = sideOfStreet;
    }

    public void setSpot(Double spot) {
        this.spot = spot;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

}
