/*
 * Wraps a geocoder reply made of the search string, a source string, a list of errors and a list
 * of search results, which Gson maps through the SerializedName keys.
 */
package com.garlavik.mulligan.myelevation.geocoder.rdh.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RdhGeocoderResult {

  /**
   * Starts empty, so a new object reports no errors rather than null.
   */
  @Expose
  @SerializedName("errors")
  private List<Error> errors = new ArrayList<Error>();

  @Expose
  @SerializedName("search")
  private String search;

  @Expose
  @SerializedName("search_result")
  private List<SearchResult> searchResult = new ArrayList<SearchResult>();

  @Expose
  @SerializedName("src")
  private String src;

  public List<Error> getErrors() {
    return errors;
  }

  public String getSearch() {
    return search;
  }

  /**
   * Returns the stored list itself, so callers see the same list that this object holds and can
   * change it.
   */
  public List<SearchResult> getSearchResult() {
    return searchResult;
  }

  public String getSrc() {
    return src;
  }

  public void setErrors(List<Error> errors) {
    this.errors = errors;
  }

  public void setSearch(String search) {
    this.search = search;
  }

  public void setSearchResult(List<SearchResult> searchResult) {
    this.searchResult = searchResult;
  }

  public void setSrc(String src) {
    this.src = src;
  }

}
