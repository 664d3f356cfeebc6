/*
 * Gson type token for ErrorResponse; each instance also holds the NationalMap3DepSource passed to
 * its constructor.
 */
package com.garlavik.mulligan.myelevation.elevation;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel.ErrorResponse;

class ErrorResponseType extends TypeToken<ErrorResponse> {
    final NationalMap3DepSource source;

    ErrorResponseType(NationalMap3DepSource source) {
        super();
        this.source = source;
    }
}
