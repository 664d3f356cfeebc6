/*
 * Targets the same MapBoxResponse type as the forward token, but is kept as a separate class.
 */
package com.garlavik.mulligan.myelevation.geocoder.mapbox;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.geocoder.mapbox.model.MapBoxResponse;

class MapboxReverseResponseTypeToken extends TypeToken<MapBoxResponse> {
}
