package com.garlavik.mulligan.myelevation.elevation;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.elevation.esrimodel.Response;

/**
 * Built for each fetch in EsriSource. Its getType() value goes to the parse call whose result is cast to
 * Response.
 */
class EsriResponseType extends TypeToken<Response> {
    final EsriSource source;

    EsriResponseType(EsriSource source) {
        super();
        this.source = source;
    }
}
