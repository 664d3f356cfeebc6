/*
 * Instances give Gson the full generic type of Samples through getType() and keep the
 * NationalMap3DepSource passed in.
 */
package com.garlavik.mulligan.myelevation.elevation;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel.Samples;

/**
 * Type token for parsing Samples responses.
 */
class SamplesType extends TypeToken<Samples> {
    final NationalMap3DepSource source;

    SamplesType(NationalMap3DepSource source) {
        super();
        this.source = source;
    }
}
