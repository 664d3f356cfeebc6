package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

/**
 * Base elevation source holding the location and the source code
 */
public abstract class BaseElevationSource implements ElevationSource {
    final int sourceCode;
    final Location location;

    /**
     * Both fields are fixed at construction, so each instance serves one location and one source
     * code.
     */
    public BaseElevationSource(Location location, int sourceCode) {
        this.location = location;
        this.sourceCode = sourceCode;
    }

}
