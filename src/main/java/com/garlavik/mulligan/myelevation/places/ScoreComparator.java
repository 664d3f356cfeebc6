/*
 * Orders places by their score field, larger values first, comparing the values as doubles.
 */
package com.garlavik.mulligan.myelevation.places;

import java.util.Comparator;

final class ScoreComparator implements Comparator<PlaceInfo> {

  @Override
  public int compare(PlaceInfo obj1, PlaceInfo obj2) {
    return Double.compare(obj2.score, obj1.score); // Descending by score
  }
}
