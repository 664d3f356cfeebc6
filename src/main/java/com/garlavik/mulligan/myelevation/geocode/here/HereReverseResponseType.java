package com.garlavik.mulligan.myelevation.geocode.here;

import com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model.HereReverseGeocodeResponse;

/**
 * Fixes HereReverseGeocodeResponse as the type argument; its b() result goes to the mapper.
 */
final class HereReverseResponseType extends b.a.c.b.a_2<HereReverseGeocodeResponse> {
  HereReverseResponseType() {
  }
}
