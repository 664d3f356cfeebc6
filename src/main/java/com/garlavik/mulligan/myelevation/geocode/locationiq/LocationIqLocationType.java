package com.garlavik.mulligan.myelevation.geocode.locationiq;

import com.garlavik.mulligan.myelevation.geocoder.locationIqApi.model.LocationIqLocation;

/**
 * Fixes LocationIqLocation as the type argument; its b() result goes to the mapper.
 */
final class LocationIqLocationType extends b.a.c.b.a_2<LocationIqLocation> {
  LocationIqLocationType() {
  }
}
