/*
 * Gson model for the MatchQuality object of a reverse geocoding result: one boxed Double per
 * address component and a list for Street, each bound to its capitalized JSON key. Values are
 * stored exactly as parsed. A component absent from the JSON stays null, and callers must tell
 * that apart from a real value.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MatchQuality {

    @Expose
    @SerializedName("City")
    private Double city;
    @Expose
    @SerializedName("Country")
    private Double country;
    @Expose
    @SerializedName("County")
    private Double county;
    @Expose
    @SerializedName("PostalCode")
    private Double postalCode;
    @Expose
    @SerializedName("State")
    private Double state;
    /**
     * Street is a JSON array, so it is held as a list; the empty initial list keeps it non-null
     * when the key is absent.
     */
    @Expose
    @SerializedName("Street")
    private List<Double> street = new ArrayList<Double>();


    public Double getCity() {
        return this.city;
    }

    public Double getCountry() {
        return this.country;
    }

    public Double getCounty() {
        return this.county;
    }

    public Double getPostalCode() {
        return this.postalCode;
    }

    public Double getState() {
        return this.state;
    }

    public List<Double> getStreet() {
        return this.street;
    }

    public void setCity(Double city) {
        this.city = city;
    }

    public void setCountry(Double country) {
        this.country = country;
    }

    public void setCounty(Double county) {
        this.county = county;
    }

    public void setPostalCode(Double postalCode) {
        this.postalCode = postalCode;
    }

    public void setState(Double state) {
        this.state = state;
    }

    public void setStreet(List<Double> street) {
        this.street = street;
    }

}
