package com.garlavik.mulligan.myelevation.geocode.here;

import com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model.HereReverseGeocodeResponse;

/**
 * Fixes HereReverseGeocodeResponse as the type argument; its getType() result goes to the mapper.
 */
final class HereReverseResponseType extends com.google.gson.reflect.TypeToken<HereReverseGeocodeResponse> {
  HereReverseResponseType() {
  }
}
