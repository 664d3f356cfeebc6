package com.garlavik.mulligan.myelevation.realview;

import com.google.gson.reflect.TypeToken;

/**
 * Gson reads RealViewMetadata from this subclass's TypeToken superclass argument.
 */
class RealViewTypeToken extends TypeToken<RealViewMetadata> {
}
