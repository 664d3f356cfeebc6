package com.garlavik.mulligan.myelevation.elevation;

import com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel.Samples;

/**
 * Type token for parsing Samples responses.
 */
class SamplesType extends b.a.c.b.a_2<Samples> {
    /**
     * Holds the NationalMap3DepSource that built it. Nothing in this class reads it.
     */
    final NationalMap3DepSource source;

    SamplesType(NationalMap3DepSource source) {
        super();
        this.source = source;
    }
}
