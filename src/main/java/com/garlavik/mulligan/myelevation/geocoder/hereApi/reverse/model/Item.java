/*
 * Carries one reverse geocoding result: id, title, result and house number types, address,
 * position, map view, distance and a list of access points. Unlike the forward item it has no
 * categories, references, highlights or locality type, and its getters return fields unchanged.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import b5.a_2;
import b5.c_2;

import java.util.ArrayList;
import java.util.List;

public class Item {

  /**
   * Starts as an empty ArrayList, so getAccess is non-null on a new item until setAccess is given
   * null.
   */
  @a_2
  @c_2("access")
  private List<Access> access = new ArrayList<Access>();
  @a_2
  @c_2("address")
  private Address address;
  /**
   * Boxed, so a missing distance stays null rather than zero.
   */
  @a_2
  @c_2("distance")
  private Integer distance;
  @a_2
  @c_2("houseNumberType")
  private String houseNumberType;
  @a_2
  @c_2("id")
  private String id;
  @a_2
  @c_2("mapView")
  private MapView mapView;
  @a_2
  @c_2("position")
  private Position position;
  @a_2
  @c_2("resultType")
  private String resultType;
  @a_2
  @c_2("title")
  private String title;

  /**
   * No args constructor for use in serialization
   * 
   */
  public Item() {
  }

  /**
   * Returns the stored list itself, so changes made by the caller show up in this item.
   */
  public List<Access> getAccess() {
    return access;
  }

  public Address getAddress() {
    return address;
  }

  public Integer getDistance() {
    return distance;
  }

  public String getHouseNumberType() {
    return houseNumberType;
  }

  public String getId() {
    return id;
  }

  public MapView getMapView() {
    return mapView;
  }

  public Position getPosition() {
    return position;
  }

  public String getResultType() {
    return resultType;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Keeps the caller's list by reference.
   */
  public void setAccess(List<Access> access) {
    this.access = access;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public void setDistance(Integer distance) {
    this.distance = distance;
  }

  public void setHouseNumberType(String houseNumberType) {
    this.houseNumberType = houseNumberType;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMapView(MapView mapView) {
    this.mapView = mapView;
  }

  public void setPosition(Position position) {
    this.position = position;
  }

  public void setResultType(String resultType) {
    this.resultType = resultType;
  }

  public void setTitle(String title) {
    this.title = title;
  }

}
