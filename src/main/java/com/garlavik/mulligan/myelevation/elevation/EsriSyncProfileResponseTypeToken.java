/*
 * Gives Gson the full Response type through this subclass's superclass type argument.
 */
package com.garlavik.mulligan.myelevation.elevation;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.elevation.esrimodel.Response;

class EsriSyncProfileResponseTypeToken extends TypeToken<Response> {
}
