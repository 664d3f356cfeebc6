/*
 * Carries one forward geocoding result: identifiers and text, an address, a position, a map view,
 * a distance, highlights, and lists of access points, categories and references. The setters store
 * their values and the getters return them unchanged, with no validation or derived values.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.forward.model;

import b5.a_2;
import b5.c_2;

import java.util.ArrayList;
import java.util.List;

public class Item {

  /**
   * Each list field starts as an empty ArrayList, so a new item returns an empty list rather than
   * null until a setter stores something else.
   */
  @a_2
  @c_2("access")
  private List<Access> access = new ArrayList<Access>();
  @a_2
  @c_2("address")
  private Address address;
  @a_2
  @c_2("categories")
  private List<Category> categories = new ArrayList<Category>();
  /**
   * A boxed Integer, so an absent distance stays null instead of becoming zero.
   */
  @a_2
  @c_2("distance")
  private Integer distance;
  @a_2
  @c_2("highlights")
  private Highlights highlights;
  @a_2
  @c_2("id")
  private String id;
  @a_2
  @c_2("localityType")
  private String localityType;
  @a_2
  @c_2("mapView")
  private MapView mapView;
  @a_2
  @c_2("position")
  private Position position;
  @a_2
  @c_2("references")
  private List<Reference> references = new ArrayList<Reference>();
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
   * Returns the stored list itself, not a copy, so adding to it changes this item.
   */
  public List<Access> getAccess() {
    return access;
  }

  public Address getAddress() {
    return address;
  }

  public List<Category> getCategories() {
    return categories;
  }

  public Integer getDistance() {
    return distance;
  }

  public Highlights getHighlights() {
    return highlights;
  }

  public String getId() {
    return id;
  }

  public String getLocalityType() {
    return localityType;
  }

  public MapView getMapView() {
    return mapView;
  }

  public Position getPosition() {
    return position;
  }

  public List<Reference> getReferences() {
    return references;
  }

  public String getResultType() {
    return resultType;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Stores the given reference as is; passing null makes getAccess return null.
   */
  public void setAccess(List<Access> access) {
    this.access = access;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public void setCategories(List<Category> categories) {
    this.categories = categories;
  }

  public void setDistance(Integer distance) {
    this.distance = distance;
  }

  public void setHighlights(Highlights highlights) {
    this.highlights = highlights;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLocalityType(String localityType) {
    this.localityType = localityType;
  }

  public void setMapView(MapView mapView) {
    this.mapView = mapView;
  }

  public void setPosition(Position position) {
    this.position = position;
  }

  /**
   * Like the other list setters, replaces the whole list rather than merging into it.
   */
  public void setReferences(List<Reference> references) {
    this.references = references;
  }

  public void setResultType(String resultType) {
    this.resultType = resultType;
  }

  public void setTitle(String title) {
    this.title = title;
  }

}
