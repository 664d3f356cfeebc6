/*
 * Orders places by their rank field, larger values first, comparing the values as doubles.
 */
package com.garlavik.mulligan.myelevation.places;

import java.util.Comparator;

final class RankComparator implements Comparator<PlaceInfo> {

  @Override
  public int compare(PlaceInfo obj1, PlaceInfo obj2) {
    return Double.compare(obj2.rank, obj1.rank); // Descending by rank
  }
}
