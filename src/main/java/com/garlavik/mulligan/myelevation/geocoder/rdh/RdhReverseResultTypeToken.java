/*
 * Targets the same RdhGeocoderResult type as the forward token, in its own class.
 */
package com.garlavik.mulligan.myelevation.geocoder.rdh;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.geocoder.rdh.model.RdhGeocoderResult;

class RdhReverseResultTypeToken extends TypeToken<RdhGeocoderResult> {
}
