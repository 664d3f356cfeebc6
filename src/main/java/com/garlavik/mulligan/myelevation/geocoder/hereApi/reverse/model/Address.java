/*
 * Gson model of one matched location's address, filled from the capitalised keys named in the
 * annotations. HereReverseGeocodeResponse.getFormattedAddress returns getLabel.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address of a matched location; Label is the whole address on one line.
 */
public class Address {

    /**
     * Stays null when the reply has no Label key, and getFormattedAddress then returns null as
     * well.
     */
    @Expose
    @SerializedName("Label")
    private String label;
    @Expose
    @SerializedName("Country")
    private String country;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("County")
    private String county;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("District")
    private String district;
    @Expose
    @SerializedName("Street")
    private String street;
    @Expose
    @SerializedName("HouseNumber")
    private String houseNumber;
    @Expose
    @SerializedName("PostalCode")
    private String postalCode;

    public String getLabel() {
        return this.label;
    }
}
