/*
 * Holds the highlight parts of a forward geocoding item, an address object and a list of titles;
 * each setter replaces its field directly and each getter returns it unchanged.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model;

import b5.a_2;
import b5.c_2;

import java.util.ArrayList;
import java.util.List;

public class Highlights {

  @a_2
  @c_2("address")
  private Address__1 address;
  @a_2
  @c_2("title")
  private List<Title> title = new ArrayList<Title>();

  /**
   * No args constructor for use in serialization
   * 
   */
  public Highlights() {
  }

  public Address__1 getAddress() {
    return address;
  }

  public List<Title> getTitle() {
    return title;
  }

  public void setAddress(Address__1 address) {
    this.address = address;
  }

  public void setTitle(List<Title> title) {
    this.title = title;
  }

}
