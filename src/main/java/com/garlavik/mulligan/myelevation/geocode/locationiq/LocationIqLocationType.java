package com.garlavik.mulligan.myelevation.geocode.locationiq;

import com.garlavik.mulligan.myelevation.geocoder.locationIqApi.model.LocationIqLocation;

/**
 * Fixes LocationIqLocation as the type argument; its getType() result goes to the mapper.
 */
final class LocationIqLocationType extends com.google.gson.reflect.TypeToken<LocationIqLocation> {
  LocationIqLocationType() {
  }
}
