/*
 * Gives Gson the RdhGeocoderResult type through this subclass's superclass argument.
 */
package com.garlavik.mulligan.myelevation.geocoder.rdh;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.geocoder.rdh.model.RdhGeocoderResult;

class RdhForwardResultTypeToken extends TypeToken<RdhGeocoderResult> {
}
