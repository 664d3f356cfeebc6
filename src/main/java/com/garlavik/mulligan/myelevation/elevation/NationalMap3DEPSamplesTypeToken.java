/*
 * Lets Gson deserialize Samples through this subclass's captured superclass type argument.
 */
package com.garlavik.mulligan.myelevation.elevation;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel.Samples;

class NationalMap3DEPSamplesTypeToken extends TypeToken<Samples> {
}
