package com.garlavik.mulligan.myelevation.realview;

import com.google.gson.reflect.TypeToken;

/**
 * Gson reads RealViewResponse from this subclass's TypeToken superclass argument.
 */
class RealViewTypeToken extends TypeToken<RealViewResponse> {
}
