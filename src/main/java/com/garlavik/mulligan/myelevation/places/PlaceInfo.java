/*
 * Holds one place result as plain fields with getters and setters: text (title, extract,
 * description, language), link and thumbnail data, coordinates, and an integer index, a score and
 * an optional rank. Two shared comparators, rankOrder and scoreOrder, sort places from the highest
 * rank or score to the lowest.
 */
package com.garlavik.mulligan.myelevation.places;

import java.util.Comparator;

/**
 * <p>
 * Used to store info about a geo object from searching the knowledge base.
 */
public class PlaceInfo {

  private String language;
  private String url;
  private int index;
  /**
   * Package-visible so ScoreComparator can read it directly. It defaults to 0.
   */
  int score;
  private String title;
  private String extract;
  private String thumbnailUrl;
  private int thumbnailHeight;
  private int thumbnailWidth;
  /**
   * A boxed Integer, so an unset rank stays null. setRank stores an int, and NearbyPlace copies
   * the rank only when it is not null.
   */
  Integer rank;
  private double latitude;
  private double longitude;
  private String description;

  public PlaceInfo() {
  }


  public String getLanguage() {
    return language;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public int getIndex() {
    return index;
  }

  public int getScore() {
    return score;
  }

  public String getExtract() {
    return extract;
  }

  public int getThumbnailHeight() {
    return thumbnailHeight;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public int getThumbnailWidth() {
    return thumbnailWidth;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }


  public Integer getRank() {
    return rank;
  }

  public String getDescription() {
    return description;
  }

  public void setExtract(String desc) {
    this.extract = desc;
  }

  public void setThumbnailUrl(String url) {
    this.thumbnailUrl = url;
  }

  public void setTitle(String title) {
    this.title = title;
  }


  public void setUrl(String url) {
    this.url = url;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setThumbnailHeight(int thumbnailHeight) {
    this.thumbnailHeight = thumbnailHeight;
  }

  public void setThumbnailWidth(int thumbnailWidth) {
    this.thumbnailWidth = thumbnailWidth;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }
  /**
   * Shared single instances that can be passed to Collections.sort or List.sort to put the highest
   * rank or score first.
   */
  public static final Comparator<PlaceInfo> rankOrder = new RankComparator();
  public static final Comparator<PlaceInfo> scoreOrder = new ScoreComparator();
}
