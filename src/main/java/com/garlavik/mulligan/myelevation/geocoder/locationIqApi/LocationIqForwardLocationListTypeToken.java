/*
 * Keeps the List<LocationIqLocation> element type past erasure so Gson builds a typed list.
 */
package com.garlavik.mulligan.myelevation.geocoder.locationIqApi;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.geocoder.locationIqApi.model.LocationIqLocation;

import java.util.List;

class LocationIqForwardLocationListTypeToken extends TypeToken<List<LocationIqLocation>> {
}
