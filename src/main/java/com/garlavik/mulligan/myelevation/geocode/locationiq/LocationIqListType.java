package com.garlavik.mulligan.myelevation.geocode.locationiq;

import com.garlavik.mulligan.myelevation.geocoder.locationIqApi.model.LocationIqLocation;

import java.util.List;

/**
 * Fixes List<LocationIqLocation> as the type argument; its getType() result goes to the mapper.
 */
final class LocationIqListType extends com.google.gson.reflect.TypeToken<List<LocationIqLocation>> {
  LocationIqListType() {
  }
}
