/*
 * Holds the four edges of a map view as boxed Doubles, which Gson fills from the keys named in
 * SerializedName. No check keeps south below north or west below east.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapView {

  @Expose
  @SerializedName("east")
  private Double east;
  @Expose
  @SerializedName("north")
  private Double north;
  @Expose
  @SerializedName("south")
  private Double south;
  @Expose
  @SerializedName("west")
  private Double west;

  /**
   * Returns null when no value was set.
   */
  public Double getEast() {
    return east;
  }

  public Double getNorth() {
    return north;
  }

  public Double getSouth() {
    return south;
  }

  public Double getWest() {
    return west;
  }

  public void setEast(Double east) {
    this.east = east;
  }

  public void setNorth(Double north) {
    this.north = north;
  }

  public void setSouth(Double south) {
    this.south = south;
  }

  public void setWest(Double west) {
    this.west = west;
  }

}
