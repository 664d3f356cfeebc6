/*
 * Gives Gson the MapBoxResponse type through this subclass's superclass type argument.
 */
package com.garlavik.mulligan.myelevation.geocoder.mapbox;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.geocoder.mapbox.model.MapBoxResponse;

class MapboxForwardResponseTypeToken extends TypeToken<MapBoxResponse> {
}
