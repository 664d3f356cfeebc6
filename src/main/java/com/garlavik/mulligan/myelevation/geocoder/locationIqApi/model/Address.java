/*
 * Gson model of a LocationIQ address object. Each field is filled from the snake_case key named in
 * its annotation and stays null when the reply omits that key.
 */
package com.garlavik.mulligan.myelevation.geocoder.locationIqApi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address details (addressdetails=1) of a LocationIQ place.
 */
public class Address {

    /**
     * Numeric-looking values such as house numbers and postcodes are kept as strings, so leading
     * zeros and letters survive.
     */
    @Expose
    @SerializedName("house_number")
    private String houseNumber;
    @Expose
    @SerializedName("road")
    private String road;
    @Expose
    @SerializedName("neighbourhood")
    private String neighbourhood;
    @Expose
    @SerializedName("suburb")
    private String suburb;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("town")
    private String town;
    @Expose
    @SerializedName("village")
    private String village;
    @Expose
    @SerializedName("county")
    private String county;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("postcode")
    private String postcode;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("country_code")
    private String countryCode;
}
