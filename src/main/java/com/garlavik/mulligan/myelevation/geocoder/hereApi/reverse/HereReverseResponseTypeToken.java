/*
 * Supplies Gson with the HereReverseGeocodeResponse type, captured from this subclass's superclass
 * argument.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model.HereReverseGeocodeResponse;

class HereReverseResponseTypeToken extends TypeToken<HereReverseGeocodeResponse> {
}
