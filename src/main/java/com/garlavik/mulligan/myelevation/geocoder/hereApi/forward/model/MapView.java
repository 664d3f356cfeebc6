package com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model;

import b5.a_2;
import b5.c_2;

/**
 * Each edge is a boxed Double that stays null until set; no ordering between north and south or
 * east and west is checked here.
 */
public class MapView {

  @a_2
  @c_2("east")
  private Double east;
  @a_2
  @c_2("north")
  private Double north;
  @a_2
  @c_2("south")
  private Double south;
  @a_2
  @c_2("west")
  private Double west;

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
