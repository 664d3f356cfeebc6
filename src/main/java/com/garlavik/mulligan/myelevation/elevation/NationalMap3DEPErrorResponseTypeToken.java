/*
 * Lets Gson deserialize an ErrorResponse body through the captured superclass type argument.
 */
package com.garlavik.mulligan.myelevation.elevation;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel.ErrorResponse;

class NationalMap3DEPErrorResponseTypeToken extends TypeToken<ErrorResponse> {
}
