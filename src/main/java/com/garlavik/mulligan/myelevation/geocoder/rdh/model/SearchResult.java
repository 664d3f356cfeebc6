/*
 * Holds one search result, a formatted address with a latitude and longitude, which Gson maps from
 * formatted_address, lat and lng.
 */
package com.garlavik.mulligan.myelevation.geocoder.rdh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResult {

  @Expose
  @SerializedName("formatted_address")
  private String formattedAddress;

  /**
   * A boxed Double with no range check; it is null when no value was set.
   */
  @Expose
  @SerializedName("lat")
  private Double lat;

  @Expose
  @SerializedName("lng")
  private Double lng;

  public String getFormattedAddress() {
    return formattedAddress;
  }

  public Double getLat() {
    return lat;
  }

  public Double getLng() {
    return lng;
  }

  public void setFormattedAddress(String formattedAddress) {
    this.formattedAddress = formattedAddress;
  }

  public void setLat(Double lat) {
    this.lat = lat;
  }

  public void setLng(Double lng) {
    this.lng = lng;
  }

}
