/*
 * Holds one geocoding feature: a geometry plus two pairs of strings, a place name and text and
 * their matching variants, each read and written through plain accessors.
 */
package com.garlavik.mulligan.myelevation.geocoder.mapbox.model;

import b5.a_2;
import b5.c_2;

public class Feature {

  @a_2
  @c_2("geometry")
  private Geometry geometry;

  /**
   * Separate from placeName; the two are stored independently, and nothing here fills one from the
   * other.
   */
  @a_2
  @c_2("matching_place_name")
  private String matchingPlaceName;

  @a_2
  @c_2("matching_text")
  private String matchingText;

  @a_2
  @c_2("place_name")
  private String placeName;

  @a_2
  @c_2("text")
  private String text;

  /**
   * No args constructor for use in serialization
   * 
   */
  public Feature() {
  }

  /**
   * Returns null when the geometry was never set.
   */
  public Geometry getGeometry() {
    return geometry;
  }

  public String getMatchingPlaceName() {
    return matchingPlaceName;
  }

  public String getMatchingText() {
    return matchingText;
  }

  public String getPlaceName() {
    return placeName;
  }

  public String getText() {
    return text;
  }

  public void setGeometry(Geometry geometry) {
    this.geometry = geometry;
  }

  /**
   * Accepts null without any check.
   */
  public void setMatchingPlaceName(String matchingPlaceName) {
    this.matchingPlaceName = matchingPlaceName;
  }

  public void setMatchingText(String matchingText) {
    this.matchingText = matchingText;
  }

  public void setPlaceName(String placeName) {
    this.placeName = placeName;
  }

  public void setText(String text) {
    this.text = text;
  }

}
