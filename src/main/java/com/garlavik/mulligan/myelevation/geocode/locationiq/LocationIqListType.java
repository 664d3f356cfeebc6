package com.garlavik.mulligan.myelevation.geocode.locationiq;

import com.garlavik.mulligan.myelevation.geocoder.locationIqApi.model.LocationIqLocation;

import java.util.List;

/**
 * Fixes List<LocationIqLocation> as the type argument; its b() result goes to the mapper.
 */
final class LocationIqListType extends b.a.c.b.a_2<List<LocationIqLocation>> {
  LocationIqListType() {
  }
}
