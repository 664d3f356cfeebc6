package com.garlavik.mulligan.myelevation.geocoder.rdh.model;

import b5.a_2;
import b5.c_2;

public class SearchResult {

  @a_2
  @c_2("formatted_address")
  private String formattedAddress;

  /**
   * lat and lng are boxed Doubles, so an unset coordinate is null, not 0.0; check before unboxing.
   */
  @a_2
  @c_2("lat")
  private Double lat;

  @a_2
  @c_2("lng")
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
