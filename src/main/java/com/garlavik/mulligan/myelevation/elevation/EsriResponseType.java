package com.garlavik.mulligan.myelevation.elevation;

import com.garlavik.mulligan.myelevation.elevation.esrimodel.Response;

/**
 * Built for each fetch in EsriSource. Its b() value goes to the parse call whose result is cast to
 * Response.
 */
class EsriResponseType extends b.a.c.b.a_2<Response> {
    final EsriSource source;

    EsriResponseType(EsriSource source) {
        super();
        this.source = source;
    }
}
